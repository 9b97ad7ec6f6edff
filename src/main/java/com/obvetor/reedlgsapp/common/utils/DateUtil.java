/*
 * Static helpers that convert between epoch-millisecond values, "yyyy-MM-dd"-style strings,
 * Chinese year/month/day labels and Monday-to-Sunday week ranges, formatting in the default time
 * zone. The week helpers build on one another: getDaysByYearMonth supplies month lengths, and
 * getDaysStartAndEndOfWeekByDate turns a date into a zero-padded Monday/Sunday pair. The
 * previous-week, next-week and seven-day methods step just outside or across that pair and call it
 * again, and InitSelectorData chains those steps into a 41-week list. The class has no fields;
 * each method creates its own formatter or Calendar when it needs one.
 */
package com.obvetor.reedlgsapp.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	
	
    /**
     * time is epoch milliseconds as decimal text; "0" and "" give an empty string, a null time
     * throws NullPointerException from equals, and non-numeric text throws NumberFormatException
     * from Long.valueOf. Any other value is formatted as yyyy-MM-dd in the default time zone.
     */
    public static String FormatData(String time) {

        if (time.equals("0")||time.equals("")){
            return "";
        }else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
            long lcc = Long.valueOf(time);
            String times = sdr.format(new Date(lcc));
            return times;
        }
    }

    /**
     * Same guard and conversion as FormatData, with hour and minute added to the output.
     */
    public static String FormatChatData(String time) {

        if (time.equals("0")||time.equals("")){
            return "";
        }else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long lcc = Long.valueOf(time);
            String times = sdr.format(new Date(lcc));
            return times;
        }
    }

    /**
     * Null or empty input is not rejected here but replaced by "0", so it yields the epoch instant
     * rendered in the local time zone rather than an empty string.
     */
    public static String FormatChatDatass(String time) {
        if (time==null||time.equals("")){
            time="0";
        }
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long lcc = Long.valueOf(time);
        String times = sdr.format(new Date(lcc));
        return times;

    }

    /**
     * Keeps only the hour and minute of the epoch-millisecond text; "0" or "" give "".
     */
    public static String FormatTime(String time) {

        if (time.equals("0")||time.equals("")){
            return "";
        }else {
            SimpleDateFormat sdr = new SimpleDateFormat("HH:mm");
            long lcc = Long.valueOf(time);
            String times = sdr.format(new Date(lcc));
            return times;
        }

    }

    public static String FormatToData(String time) {
        if (time.equals("0")||time.equals("")){
            return "";
        }else {
            // MM and dd zero-pad, so a time on the 5th of March gives "03月05日".
            SimpleDateFormat sdr = new SimpleDateFormat("MM月dd日");
            long lcc = Long.valueOf(time);
            String times = sdr.format(new Date(lcc));
            return times;

        }

    }

    /**
     * Returns just the four-digit year of the epoch-millisecond text, or "" for "0" or "".
     */
    public static String TimeToYear(String time) {
        if (time.equals("0")||time.equals("")){
            return "";
        }else {
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy");
            long lcc = Long.valueOf(time);
            String times = sdr.format(new Date(lcc));
            return times;

        }

    }
    /**
     * Returns the two-digit day of month, or "" for "0" or "".
     */
    public static String TimeToDay(String time) {
        if (time.equals("0")||time.equals("")){
            return "";
        }else {
            SimpleDateFormat sdr = new SimpleDateFormat("dd");
            long lcc = Long.valueOf(time);
            String times = sdr.format(new Date(lcc));
            return times;

        }

    }
    public static String TimeToMonth(String time) {
        if (time.equals("0")||time.equals("")){
            return "";
        }else {
            // The two-digit month text is then swapped for the Chinese month name, so a time in
            // month 11 returns "十一月".
            SimpleDateFormat sdr = new SimpleDateFormat("MM");
            long lcc = Long.valueOf(time);
            String times = sdr.format(new Date(lcc));
            if(times.equals("01")){
                times="一月";
            }else if(times.equals("02")||times.equals("02")){
                times="二月";
            }else if(times.equals("03")){
                times="三月";
            }else if(times.equals("04")){
                times="四月";
            }else if(times.equals("05")){
                times="五月";
            }else if(times.equals("06")){
                times="六月";
            }else if(times.equals("07")){
                times="七月";
            }else if(times.equals("08")){
                times="八月";
            }else if(times.equals("09")){
                times="九月";
            }else if(times.equals("10")){
                times="十月";
            }else if(times.equals("11")){
                times="十一月";
            }else  if(times.equals("12")){
                times="十二月";
            }
            return times;

        }

    }


    /**
     * Numbers are joined without zero padding, so month 3 and day 7 give year + "年3月7日".
     */
    public static String EveryformatDate(int year ,int month,int day ) {

        return  year + "年" + month + "月" + day + "日";

    }


    public static String formatMonth(int year ,int month ) {
        return year + "年" + month + "月";
    }

    /**
     * Unpadded hyphen form, so month 3 gives year + "-3"; formatDate(int, int, int) is the padded
     * variant.
     */
    public static String formatMonth_(int year ,int month ) {
        return year + "-" + month ;
    }
    /**
     * Unpadded like formatMonth_, so month 3 and day 7 give year + "-3-7".
     */
    public static String formatDay_(int year ,int month ,int day ) {
        return year + "-" + month + "-"+day ;

    }
    /**
     * 将yyyy-MM-dd的时间转换为yyyy年M月d日格式
     *
     * @param date
     * @return
     */
    public static String formatDate(String date) {
        // Re-parsing the month and day parts drops leading zeros: parts "03" and "05" become 3 and
        // 5. Fewer than three parts throw ArrayIndexOutOfBoundsException, and non-numeric parts
        // throw NumberFormatException.
        String[] arr = date.split("-");
        int month = Integer.parseInt(arr[1]);
        int day = Integer.parseInt(arr[2]); // 小于10去0

        arr[1] = month + "";
        arr[2] = day + "";

        return arr[0] + "年" + arr[1] + "月" + arr[2]+"日";


    }

    public static String formatString(String date) {
        // Each 年, 月 and 日 becomes "-", so text ending in 日 keeps a trailing hyphen; the spilt*
        // methods still read it because String.split drops trailing empty strings.
        return date.replace("年","-").replace("月","-").replace("日","-");
    }
    public static String formatDate(int year, int month, int day) {
        // Month and day are padded independently to two digits: month 3 and day 12 give year +
        // "-03-12", while values of 10 and above are used as they are.
        String newdate = "";
        if(month<10){
            if(day<10){
                newdate = year + "-0" + month + "-0" + day;
            }else{
                newdate = year + "-0" + month + "-" + day;
            }
        }else {
            if(day<10){
                newdate = year + "-" + month + "-0" + day;
            }else{
                newdate = year + "-" + month + "-" + day;
            }

        }

        return newdate;
    }



    /**
     * These expect at least as many "-"-separated parts as the index they read; fewer throw
     * ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
     */
    public static int spiltYear(String date){
        String[] arr = date.split("-");
        return  Integer.parseInt(arr[0]);
    }
    public static int spiltMonth(String date){
        String[] arr = date.split("-");
        return  Integer.parseInt(arr[1]);
    }
    public static int spiltDay(String date){
        String[] arr = date.split("-");
        return  Integer.parseInt(arr[2]);
    }
    public static int getCurrentMonthDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        // roll on DATE changes only the day and wraps inside the month, so stepping back from day
        // 1 lands on the month's last day without moving into the previous month.
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    public static int getDaysByYearMonth(int year, int month) {

        // month is 1-based here and shifted to Calendar's 0-based MONTH; for month 2 of a leap
        // year the roll from day 1 gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        // Starting from day 1 makes the roll land on the last day whatever today's date is.
        calendar.set(Calendar.DATE, 1);// 把日期设置为当月第一天
        calendar.roll(Calendar.DATE, -1);// 日期回滚一天，也就是最后一天
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     *  据某一天日期来判断是一周中的星期几的
     * @param date
     * @return
     */
    public static String getDayOfWeekByDate(String date) {

        // Returns the English short weekday ("Mon" to "Sun") for a yyyy-MM-dd string, or "-1" when
        // parsing throws; the error is only printed.
        String dayOfweek = "-1";
        try {

            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
            Date myDate = myFormatter.parse(date);
            SimpleDateFormat formatter = new SimpleDateFormat("E", Locale.ENGLISH);
            dayOfweek = formatter.format(myDate);
        } catch (Exception e) {
            System.out.println("错误!");
        }
        return dayOfweek;
    }
    /**
     * 根据任意一天返回一个长度为2的数组,返回本周起始日到结束日期
     * @param Date 年月日 eg 2015-01-01 2015-02-11
     * @return
     */
    public static String[] getDaysStartAndEndOfWeekByDate(String Date){
        String[] arr=Date.split("-");//yyyy-MM-dd -->yyyy MM dd
        // If the weekday lookup fails, both slots stay null and the array is returned that way.
        String[] dateStartAndEnd =new String[2];
        int yearInt=Integer.parseInt(arr[0]);
        int monthInt=Integer.parseInt(arr[1]);
        int dayInt=Integer.parseInt(arr[2]);
        int monthDays=DateUtil.getDaysByYearMonth(yearInt, monthInt);
        // The day name comes from the "E" pattern in the English locale. The checks below
        // accept both the Chinese and the English short names.
        String weekDay = getDayOfWeekByDate(Date);
        // The week runs Monday to Sunday; the offsets below put beginDay on Monday and endDay on
        // Sunday, either of which may fall outside 1..monthDays.
        if (!weekDay.equals("-1")) {

            int beginDay=dayInt;
            int endDay=dayInt;
            if (weekDay.contains("一")||weekDay.contains("Mon")) {
                beginDay = dayInt - 0;
                endDay = dayInt + 6;
            } else if (weekDay.contains("二")||weekDay.contains("Tue")) {
                beginDay = dayInt - 1;
                endDay = dayInt + 5;
            } else if (weekDay.contains("三")||weekDay.contains("Wed")) {
                beginDay = dayInt - 2;
                endDay = dayInt + 4;
            } else if (weekDay.contains("四")||weekDay.contains("Thu")) {
                beginDay = dayInt - 3;
                endDay = dayInt + 3;
            } else if (weekDay.contains("五")||weekDay.contains("Fri")) {
                beginDay = dayInt - 4;
                endDay = dayInt + 2;
            } else if (weekDay.contains("六")||weekDay.contains("Sat")) {
                beginDay = dayInt - 5;
                endDay = dayInt + 1;
            } else if (weekDay.contains("日")||weekDay.contains("Sun")) {
                beginDay = dayInt - 6;
                endDay = dayInt + 0;
            }

            //加减之后数据可能大于当前月最多天数或小于0，需要转换为上月或下月第几天
            if(beginDay<=0){
                // 起始日小于等于0时，换算为上月的日期
                int preMonth=monthInt-1;
                // Example: a Thursday on the 1st of January gives beginDay 1-3 = -2; preMonth 0
                // becomes 12 with the year minus one, and adding December's 31 days gives 29, so
                // the week starts on the 29th of the previous December.
                int preYear=yearInt;
                if(preMonth<=0){		//本月是1月，计算时向上减一
                    preMonth=preMonth+12;
                    preYear=yearInt-1;
                }
                //将beginDay计算成相应的月份天数
                beginDay=DateUtil.getDaysByYearMonth(preYear, preMonth)+beginDay;

                // Year, month and day are rewritten into arr zero-padded, so the start always has
                // the form yyyy-MM-dd.
                arr[0]=preYear+"";
                if(preMonth<10){
                    arr[1]="0"+preMonth;
                }else{
                    arr[1]=preMonth+"";
                }
                if(beginDay<10){
                    arr[2]="0"+beginDay;
                }else{
                    arr[2]=beginDay+"";
                }
            }else{
                arr[0]=yearInt+"";
                if(monthInt<10){
                    arr[1]="0"+monthInt;
                }else{
                    arr[1]=monthInt+"";
                }
                if(beginDay<10){
                    arr[2]="0"+beginDay;
                }else{
                    arr[2]=beginDay+"";
                }
            }
            dateStartAndEnd[0]=arr[0]+"-"+arr[1]+"-"+arr[2];

            // 结束日大于本月天数时，换算为下月的日期
            if(endDay>monthDays){
                // endDay can exceed monthDays by at most 6, so one step into the next month is
                // enough; month 13 becomes 1 via %12 and the year goes up. In the Thursday-the-1st
                // example endDay is 1+3 = 4, which stays in the same month.
                monthInt=monthInt+1;
                if(monthInt>12){  //本月是12月，计算时向下加一
                    monthInt=monthInt%12;
                    yearInt=yearInt+1;
                }
                //将endDay计算成相应的月份天数
                endDay=endDay-monthDays;

                arr[0]=yearInt+"";
                if(monthInt<10){
                    arr[1]="0"+monthInt;
                }else{
                    arr[1]=monthInt+"";
                }
                if(endDay<10){
                    arr[2]="0"+endDay;
                }else{
                    arr[2]=endDay+"";
                }

            }else{
                arr[0]=yearInt+"";
                if(monthInt<10){
                    arr[1]="0"+monthInt;
                }else{
                    arr[1]=monthInt+"";
                }
                if(endDay<10){
                    arr[2]="0"+endDay;
                }else{
                    arr[2]=endDay+"";
                }

            }
            // Both halves reuse arr; the start string is built before arr is overwritten for the
            // end.
            dateStartAndEnd[1]=arr[0]+"-"+arr[1]+"-"+arr[2];
        }

        return dateStartAndEnd;
    }
    public static String[] getDaysStartAndEndOfPreWeekByDate(String date){
        // If the input cannot be parsed, the start slot is null and the split below throws
        // NullPointerException.
        String[] startAndendWeek=DateUtil.getDaysStartAndEndOfWeekByDate(date);
        //startAndendWeek[0],本周的起始日期
        String[] arr=startAndendWeek[0].split("-");
        int yearInt=Integer.parseInt(arr[0]);
        int monthInt=Integer.parseInt(arr[1]);
        int dayInt=Integer.parseInt(arr[2]); //起始日期
        dayInt=dayInt-1;							//起始日期的前一天，即上一周的最后一天
        // Day 0 means this week's Monday was the 1st, so the previous Sunday is the last day of
        // the prior month: 0 plus a 30-day month's length gives 30.
        if(dayInt<=0){
            monthInt=monthInt-1;
            if(monthInt<=0){
                monthInt=monthInt+12;
                yearInt=yearInt-1;
            }
            dayInt=dayInt+DateUtil.getDaysByYearMonth(yearInt, monthInt);
            arr[0]=yearInt+"";
            if(monthInt<10){
                arr[1]="0"+monthInt;
            }else{
                arr[1]=monthInt+"";
            }
            if(dayInt<10){
                arr[2]="0"+dayInt;
            }else{
                arr[2]=dayInt+"";
            }
        }else{
            arr[0]=yearInt+"";
            if(monthInt<10){
                arr[1]="0"+monthInt;
            }else{
                arr[1]=monthInt+"";
            }
            if(dayInt<10){
                arr[2]="0"+dayInt;
            }else{
                arr[2]=dayInt+"";
            }
        }
        // Asking for the week of that Sunday yields the full previous Monday-to-Sunday pair.
        String[] datePre=DateUtil.getDaysStartAndEndOfWeekByDate(arr[0]+"-"+arr[1]+"-"+arr[2]);
        return datePre;
    }
    public static String[] getDaysStartAndEndOfNextWeekByDate(String date){
        String[] startAndendWeek=DateUtil.getDaysStartAndEndOfWeekByDate(date);
        //startAndendWeek[1],本周的结束日期
        String[] arr=startAndendWeek[1].split("-");
        int yearInt=Integer.parseInt(arr[0]);
        int monthInt=Integer.parseInt(arr[1]);
        int dayInt=Integer.parseInt(arr[2]); //结束日期
        int monthDay=DateUtil.getDaysByYearMonth(yearInt, monthInt);//本月天数
        // Adding one day to the end date gives the following Monday, whose week is looked up at
        // the end.
        dayInt=dayInt+1;							//结束日期的后一天，即下一周的第一天
        // A Sunday on the 31st of a 31-day month gives 32, which becomes day 1 of the next month;
        // month 13 wraps to 1 with the year incremented.
        if(dayInt>monthDay){
            monthInt=monthInt+1;
            if(monthInt>12){
                monthInt=monthInt%12;
                yearInt=yearInt+1;
            }
            dayInt=dayInt-monthDay;
            arr[0]=yearInt+"";
            if(monthInt<10){
                arr[1]="0"+monthInt;
            }else{
                arr[1]=monthInt+"";
            }
            if(dayInt<10){
                arr[2]="0"+dayInt;
            }else{
                arr[2]=dayInt+"";
            }
        }else{
            arr[0]=yearInt+"";
            if(monthInt<10){
                arr[1]="0"+monthInt;
            }else{
                arr[1]=monthInt+"";
            }
            if(dayInt<10){
                arr[2]="0"+dayInt;
            }else{
                arr[2]=dayInt+"";
            }
        }
        String[] datePre=DateUtil.getDaysStartAndEndOfWeekByDate(arr[0]+"-"+arr[1]+"-"+arr[2]);
        return datePre;
    }
    public static String[] getDaysOfCurrentWeekByDate(String date){
        String[] datesOfCurrentWeek =new String[7];
        // 从本周的起始日期开始计算
        String[] arr=DateUtil.getDaysStartAndEndOfWeekByDate(date)[0].split("-");//yyyy-MM-dd -->yyyy MM dd
        int yearInt=Integer.parseInt(arr[0]);
        int monthInt=Integer.parseInt(arr[1]);
        int dayInt=Integer.parseInt(arr[2]);
        int monthDays=DateUtil.getDaysByYearMonth(yearInt, monthInt);
        for(int i=0;i<7;i++){

            int day=dayInt+i;

            //加之后数据可能大于当前月最多天数，需要转换为下月第几天
            if(day>monthDays){
                int nextMonth=monthInt+1;
                int nextYear=yearInt;
                if(nextMonth>12){  //本月是12月，计算时向下加一
                    nextMonth=nextMonth%12;
                    nextYear=yearInt+1;
                }
                day=day-monthDays;

                // arr is reused each pass, but all three parts are rewritten every time, so no
                // value carries over.
                arr[0]=nextYear+"";
                if(nextMonth<10){
                    arr[1]="0"+nextMonth;
                }else{
                    arr[1]=nextMonth+"";
                }
                if(day<10){
                    arr[2]="0"+day;
                }else{
                    arr[2]=day+"";
                }

            }else{
                arr[0]=yearInt+"";
                if(monthInt<10){
                    arr[1]="0"+monthInt;
                }else{
                    arr[1]=monthInt+"";
                }
                if(day<10){
                    arr[2]="0"+day;
                }else{
                    arr[2]=day+"";
                }

            }
            datesOfCurrentWeek[i] =arr[0]+"-"+arr[1]+"-"+arr[2];
        }
        return datesOfCurrentWeek;
    }
    public static String[] getDaysOfCurrentMonthByDate(int year , int month){

        // The array length is the month's length, and entry i holds day i+1 zero-padded, e.g.
        // index 0 is year + "-0" + month + "-01" for months below 10.
        int length = DateUtil.getDaysByYearMonth(year, month);
        String[] datesOfCurrentWeek =new String[length];

        for(int i=0;i<length;i++){
            String date = year+"";
            if(month<10){
                date+="-0"+month;
            }else{
                date+="-"+month;
            }
            int d = i+1;
            if(d<10){
                date+="-0"+d;
            }else{
                date+="-"+d;
            }
            datesOfCurrentWeek[i] = date;

        }
        return datesOfCurrentWeek;
    }
    /**
     * 获得当前时间的年
     */
    public static int getCurrentYear() {
        // Formats the time from Utils.getCurrentTime with a single-field pattern and parses the
        // text back to an int; the year, month and day getters all work this way.
        return Integer.valueOf(Utils.getFormatedTime("yyyy", Utils.getCurrentTime().getTimeInMillis()));

    }

    /**
     * 获得当前时间的月
     */
    public static int getCurrentMonth() {
        return Integer.valueOf(Utils.getFormatedTime("M", Utils.getCurrentTime().getTimeInMillis()));

    }

    /**
     * 获得当前时间的日
     */
    public static int getCurrentDay() {
        return Integer.valueOf(Utils.getFormatedTime("d", Utils.getCurrentTime().getTimeInMillis()));

    }

    /**
     * 获得距离当前x分钟前的日期
     */
    public static String getDateBeforeMinute(int x) {
        // Relies on Calendar leniency: setting MINUTE below 0 borrows from the hour, and from the
        // day if needed, so 10:05 with x = 20 sets minute -15, which normalizes to 09:45. A
        // negative x moves forward instead.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date time = new Date(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.setTime(time);
        int minute = cal.get(Calendar.MINUTE);
        cal.set(Calendar.MINUTE, minute - x);
        return df.format(cal.getTime());

    }

    /**
     * 获得当前时间的时分秒
     */
    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * Parses in the default time zone; a ParseException yields 0, which cannot be told apart from
     * the epoch instant itself. DateFormat.parse ignores trailing text, so extra characters after
     * the seconds are accepted.
     */
    public static long DataToTime(String time){
        long returntime;
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        try {
            date = sdf.parse(time);
            returntime = date.getTime();
        } catch (ParseException e) {
            returntime = 0;
            e.printStackTrace();
        }
        return returntime;
    }
    /**
     * The missing day and time default to the 1st at midnight, so the result is the first instant
     * of that month.
     */
    public static long DataToMonth(String time){
        long returntime;
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM");
        Date date;
        try {
            date = sdf.parse(time);
            returntime = date.getTime();
        } catch (ParseException e) {
            returntime = 0;
            e.printStackTrace();
        }
         return returntime;
    }
    /**
     * Parsing stops after the day, so a full "yyyy-MM-dd HH:mm:ss" string is also accepted and
     * gives that day's midnight.
     */
    public static long DataToDay(String time){
        long returntime;
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        try {
            date = sdf.parse(time);
            returntime = date.getTime();
        } catch (ParseException e) {
            returntime = 0;
            e.printStackTrace();
        }
        return returntime;
    }
    /**
     * The pattern has no trailing 日, but trailing text is ignored, so text ending in 日 parses the
     * same way.
     */
    public static long DataToDay_1(String time){
        long returntime;
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy年MM月dd");
        Date date;
        try {
            date = sdf.parse(time);
            returntime = date.getTime();
        } catch (ParseException e) {
            returntime = 0;
            e.printStackTrace();
        }
        return returntime;
    }

    /**
     * Each non-null yyyy-MM-dd entry is reformatted as yyyy.MM.dd and joined with "-". A failed
     * parse appends "" but still adds the separator, and the separator depends only on the index,
     * so a null last entry leaves a trailing "-".
     */
    public static String formatDate2Title(String[] dates) {

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
        StringBuffer format = new StringBuffer("");
        for (int i = 0; i < dates.length; i++) {
            if (dates[i] != null) {
                String date = "";
                try {
                    date = sDateFormat2.format(sDateFormat.parse(dates[i]));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                format.append(date);
                if (i != dates.length - 1) {
                    format.append("-");
                }
            }
        }
        return format.toString();
    }

    public static String[] InitSelectorData(String date){
        // Index 20 holds the week containing date; indexes 19 down to 0 walk one week back each,
        // and 21 to 40 walk one week forward. Each label has the form "yyyy.MM.dd-yyyy.MM.dd".
        String[] times=new String[41];
        String[] date2 =new String[2];
        String[] data=  DateUtil.getDaysStartAndEndOfWeekByDate(date);
        date2[0]=data[0];
        date2[1]=data[1];
        times[20]=formatDate(data);

        for (int i=19;i>=0;i--){
            // Passing the previous result's Monday makes each call return the week just before it.
            data = DateUtil.getDaysStartAndEndOfPreWeekByDate(data[0]);
            times[i]=formatDate(data);
        }

        for (int i=21;i<41;i++){
            // date2 was copied from the centre pair before data was reassigned, so the forward
            // walk starts from the centre week.
            date2 = DateUtil.getDaysStartAndEndOfNextWeekByDate(date2[0]);
            times[i]=formatDate(date2);
        }

        return times;
    }

    public static String formatDate(String[] dates) {

        // No parsing is done; hyphens are only swapped for dots, so a start/end pair of yyyy-MM-dd
        // strings becomes "yyyy.MM.dd-yyyy.MM.dd".
        StringBuffer format = new StringBuffer("");
        for (int i = 0; i < dates.length; i++) {
            if (dates[i] != null) {

                String date = dates[i];
                date = date.replace("-", ".");
                format.append(date);
                if (i != dates.length - 1) {
                    format.append("-");
                }
            }
        }
        return format.toString();
    }


    public static String formatDate2(String[] dates) {

        // The yyyy.M.d pattern accepts one- or two-digit parts and the output pads them, so a part
        // ending ".1.5" becomes ".01.05"; unparseable entries contribute "".
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy.M.d");
        SimpleDateFormat sDateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
        StringBuffer format = new StringBuffer("");
        for (int i = 0; i < dates.length; i++) {
            if (dates[i] != null) {
                String date = "";
                try {
                    date = sDateFormat2.format(sDateFormat.parse(dates[i]));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                format.append(date);
                if (i != dates.length - 1) {
                    format.append("-");
                }
            }
        }
        return format.toString();
    }



    public static String [] getTitleTomonth(String mouth){

        String [] monthStartAndEnd =new String[2];
        // Expects "year-month" text; the end day is unpadded, e.g. month 2 of a non-leap year
        // gives mouth + "-1" and mouth + "-28". A missing month part throws
        // ArrayIndexOutOfBoundsException.
        String[] arr=mouth.split("-");
         int size = arr.length;
          if(size>0){
              int days = DateUtil.getDaysByYearMonth(Integer.parseInt(arr[0]),Integer.parseInt(arr[1]));
              monthStartAndEnd[0]=mouth+"-1";
              monthStartAndEnd[1]=mouth+"-"+days;
         }
          return monthStartAndEnd;

    }
    public static String [] getTitleToTHREE(String threetime){

        String [] threeStartAndEnd =new String[2];
        // Splits "y.M.d-y.M.d" into its two ends, pads each through formatDate2, then splits the
        // "-"-joined result back into an array of padded dates.
        String[] arr=threetime.split("-");
        int size = arr.length;
        if(size>0){
            String threetimes = DateUtil.formatDate2(arr);
            String [] two=threetimes.split("-");
            return  two;
        }

        return threeStartAndEnd;

    }

    public static String Releasetime(String time) {
        // time is epoch milliseconds as text; it is cut to whole seconds, and each format call
        // multiplies back by 1000, so the sub-second part is dropped.
        long l1 = Integer.valueOf((Long.parseLong(time) / 1000) + "");// 发布的时间
        long l2 = Utils.getCurrentTime().getTimeInMillis() / 1000;// 系统当前时间，单位秒
        long time2 = l2 - l1;// 时间差
        if (time2 < 0) {// 如果大于系统时间
            return Utils.getFormatedTime("MM月dd日", l1 * 1000L);
        } else if (time2 < 60 * 60 * 24) {// 如果在24小时之内
            if (Utils.getFormatedTime("MM月dd日", l1 * 1000L)
                    .equals(Utils.getFormatedTime("MM月dd日", l2 * 1000L))) {
                return Utils.getFormatedTime("MM月dd日", l1 * 1000L);
            } else {
                return Utils.getFormatedTime("MM月dd日", l1 * 1000L);
            }
        } else {
            return Utils.getFormatedTime("MM月dd日", l1 * 1000L);
        }
    }
    /**
     * time is epoch milliseconds. A time in the future or at least 24 hours old shows month, day
     * and clock time. Within 24 hours only HH:mm is shown, and only when the month and day match
     * now: a post at 23:50 viewed 20 minutes later, after midnight, still shows the full form.
     */
    public static String Releasetime(long time) {
        long l2 = Utils.getCurrentTime().getTimeInMillis() / 1000;// 系统当前时间，单位秒
        long time2= l2-time/1000;
        if (time2 < 0) {// 如果大于系统时间
            return Utils.getFormatedTime("MM月dd日  HH:mm", time);
        } else   if (time2 < 60 * 60 * 24) {// 如果在24小时之内
            // Comparing only "MM-dd" ignores the year.
            if (Utils.getFormatedTime("MM-dd", time)
                    .equals(Utils.getFormatedTime("MM-dd", l2 * 1000L))) {
                return Utils.getFormatedTime("HH:mm", time);
            } else {
                return Utils.getFormatedTime("MM月dd日  HH:mm", time);
            }
        } else {
            return Utils.getFormatedTime("MM月dd日  HH:mm", time);
        }
    }

    /**
     * Same rules as Releasetime(long), but the long form includes the year, and the same-day check
     * compares the full yyyy-MM-dd.
     */
    public static String DialogtimeList (long time){
        long l2 = Utils.getCurrentTime().getTimeInMillis() / 1000;// 系统当前时间，单位秒
        long time2= l2-time/1000;
        if (time2 < 0) {// 如果大于系统时间
            return Utils.getFormatedTime("yyyy-MM-dd HH:mm", time);
        } else   if (time2 < 60 * 60 * 24) {// 如果在24小时之内
            if (Utils.getFormatedTime("yyyy-MM-dd", time)
                    .equals(Utils.getFormatedTime("yyyy-MM-dd", l2 * 1000L))) {
                return Utils.getFormatedTime("HH:mm", time);
            } else {
                return Utils.getFormatedTime("yyyy-MM-dd HH:mm", time);
            }
        } else {
            return Utils.getFormatedTime("yyyy-MM-dd HH:mm", time);
        }
    }

    /**
     * style is any SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
     */
    public static String longTimeToDateTime(long time, String style) {
        SimpleDateFormat sDateFormat = new SimpleDateFormat(style);
        String date = sDateFormat.format(new java.util.Date(time));
        return date;
    }

    /**
     * 秒（传入单位）转换成 0'00"
     *
     * @param second
     */
    public static String toVoiceTime(String second) {

        // Under 60 seconds only the seconds are shown, so 45 becomes 45"; otherwise it shows
        // minutes and seconds, so 75 becomes 1'15". Seconds are not padded, so 65 becomes 1'5".
        // Non-numeric input throws NumberFormatException.
        int preTime = Integer.valueOf(second);

        if (preTime < 60 && preTime >= 0) {
            second = preTime + "\"";
        }else{
            second = preTime / 60 + "'" + preTime % 60 + "\"";

        }

        return second;
    }


    public static void getNextDayByDate(String string_date){
    }

    /**
     * 判断是不是当天
     * @param year ：日历选择的对象是年
     * @param month：日历选择的对象是月
     * @param day:日历选择的对象是日
     * @param nowYear ：实际的年
     * @param nowMonth：实际的月
     * @param nowDay：实际的日
     * @return
     */
    public static boolean isToday(int year ,int month,int day,int nowYear,int nowMonth,int nowDay){

        // No conversion is applied, so month and day must use the same base as nowMonth and nowDay
        // for the comparison to match.
        return year==nowYear&&month==nowMonth&&day==nowDay;
    }


}
