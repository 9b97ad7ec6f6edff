/*
 * Converts between date text and epoch milliseconds with SimpleDateFormat in the default locale
 * and time zone, creating a new formatter on every call.
 */
package com.obvetor.base.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Parses date with pattern into epoch milliseconds; 0 when it does not parse.
     */
    public static long dateToTime(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            // The 0 for a failed parse is also the epoch itself, so callers cannot tell the two
            // apart.
            return 0;
        }
    }

    /**
     * Epoch milliseconds as text to "yyyy-MM-dd HH:mm:ss"; null or "" counts as 0.
     */
    public static String FormatChatDatass(String time) {
        // Text that is not a number makes Long.parseLong throw NumberFormatException.
        long millis = time == null || time.isEmpty() ? 0 : Long.parseLong(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
