/*
 * Reads and writes Session rows through the inherited BaseDbDao helpers and SQLiteHelper raw
 * queries. Initupsert turns each Session into a ContentValues row and, before storing, rewrites
 * Dates as a comma-joined list of one timestamp per calendar day the session spans. The by-date
 * query then matches a day anywhere in that list with LIKE. Both write paths let a non-null
 * SessionTypeId_json replace SessionTypeId. Every query returning Session joins SessionType to
 * supply TypeName and keeps only rows with IsDeleted 0 and IsPublished 1, and the two grouping
 * methods put an 'all' total row ahead of per-day or per-type counts.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.base.utils.date.DateUtils;
import com.obvetor.reslib.common.bean.SessionNumBean;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Session数据库操作
 */
public class SessionDao extends BaseDbDao<Session> {

    /**
     * Tells the generic base which bean class this DAO maps.
     */
    @Override
    public Class getType() {
        return Session.class;
    }

    /**
     * Returns 0 without touching the database when data is null; otherwise it returns what
     * upsertValue reports for the built rows. Each session needs a non-null StartDate and EndDate
     * of at least ten characters, or the substring calls below throw and the whole batch stops
     * before anything is written.
     */
    public long Initupsert(Context context, List<Session> data ) {
        if (data == null) {
            return 0;
        }

        List<ContentValues> contentValuesList = new ArrayList<>();
        for (Session bean :data) {
            ContentValues contentValues = new ContentValues();
            // The SessionTypeId and Dates values put here are provisional: both keys are put again
            // further down, and ContentValues keeps only the last value per key.
            contentValues.put("Capacity", bean.getCapacity());
            contentValues.put("Contributors", bean.getContributors());
            contentValues.put("Description", bean.getDescription());
            contentValues.put("Dates", bean.getDates());
            contentValues.put("EndDate", bean.getEndDate());
            contentValues.put("EventEditionId", bean.getEventEditionId());
            contentValues.put("ImageUrl", bean.getImageUrl());
            contentValues.put("IsDeleted", bean.getIsDeleted());
            contentValues.put("IsPublished", bean.getIsPublished());
            contentValues.put("Location", bean.getLocation());
            contentValues.put("Name", bean.getName());
            contentValues.put("SessionId", bean.getSessionId());
            contentValues.put("SessionTypeId", bean.getSessionTypeId());
            contentValues.put("StartDate", bean.getStartDate());
            contentValues.put("TypeName", bean.getTypeName());


            if(bean.getSessionTypeId_json() != null)
            {
                // When present, the string form of the type id wins: the bean is updated and the
                // column gets the string, replacing the earlier put. A non-numeric string makes
                // parseInt throw NumberFormatException, which aborts the batch.
                bean.setSessionTypeId(Integer.parseInt(bean.getSessionTypeId_json()));
                contentValues.put("SessionTypeId", bean.getSessionTypeId_json());
            }

            String startDate = bean.getStartDate();
            String endDate = bean.getEndDate();
            //获取年月日
            String start =startDate.substring(0 , 10);
            String end = endDate.substring(0 ,10);
            //转换为毫秒
            long time_start = DateUtils.dateToTime(startDate,"yyyy-MM-dd HH:mm:ss");

            StringBuffer stringBuffer = new StringBuffer();

            // Sessions spanning several days get one entry per day, comma-separated. For example,
            // 2020-05-01 09:00:00 to 2020-05-03 08:00:00 spans calendar days 05-01 to 05-03, so
            // day = 2, and the loop yields "2020-05-01 09:00:00,2020-05-02 09:00:00,2020-05-03 09:00:00".
            // The day count is taken from the yyyy-MM-dd day parts, not the clock times.
            if(!end.equalsIgnoreCase(start)) {

                //获得天数
                int day = (int) Math.round((DateUtils.dateToTime(end, "yyyy-MM-dd")
                        - DateUtils.dateToTime(start, "yyyy-MM-dd")) / (24.0 * 60 * 60 * 1000));

                // Runs day + 1 times so both the first and the last calendar day are listed; the
                // separator is skipped on the final pass.
                for (int i = 0; i <= day; i++) {
                    stringBuffer.append(FormatData(time_start));
                    if(i != day)
                    {
                        stringBuffer.append(",");
                    }
                    // Each step adds exactly 86,400,000 ms, so every entry keeps the start's clock
                    // time.
                    time_start = time_start + (24 * 60 * 60 * 1000);
                }
                bean.setDates(stringBuffer.toString());
            }else
            {
                // A single-day session stores only its full start timestamp, so Dates still
                // contains its day for the LIKE lookups.
                bean.setDates(startDate);
            }
            // Replaces the Dates value put earlier with the expanded or single value.
            contentValues.put("Dates", bean.getDates());

            contentValuesList.add(contentValues);
        }

        // All rows go to upsertValue in one call, after the loop has built every one of them.
        return upsertValue(context ,contentValuesList );
    }

    /**
     * Formats in the default time zone and builds a new SimpleDateFormat on each call, so no
     * formatter instance is shared between callers.
     */
    public static String FormatData(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(millis);
    }

    @Override
    public long upsert(Context context, List<Session> data) {
        if(data != null)
        {
            for (Session bean : data)
            {
                if(bean.getSessionTypeId_json() != null)
                {
                    bean.setSessionTypeId(Integer.parseInt(bean.getSessionTypeId_json()));
                }

            }
        }

        return super.upsert(context, data);
    }

    public List<Session> querrySessionByDate(Context context ,String EventEditionId ,String day)
    {
        // Wrapping day in % lets it match anywhere inside the comma-joined Dates, so a multi-day
        // session is returned for each day it covers; "0" and "1" bind the IsDeleted and
        // IsPublished filters.
        String[] querryValue={EventEditionId ,  '%' + day + '%' ,"0" , "1"};

        // The LEFT OUTER JOIN keeps sessions whose type id has no SessionType row; their TypeName
        // comes back null.
        return SQLiteHelper.getInstanceQuerry(context).rawQuerry(Session.class , "select Session.* ,SessionType.Name as TypeName from (Session" +
                " LEFT OUTER JOIN SessionType on Session.SessionTypeId = SessionType.SessionTypeId" +
                ") where EventEditionId = ? AND Dates like ? AND Session.IsDeleted = ? AND Session.IsPublished = ?" , querryValue);
    }


    public List<Session> querrySessionByDateAll(Context context ,String EventEditionId)
    {
        // Same join and filters as the by-date query, without the day condition.
        String[] querryValue={EventEditionId  , "0" , "1"};

        return SQLiteHelper.getInstanceQuerry(context).rawQuerry(Session.class , "select Session.* ,SessionType.Name as TypeName from (Session" +
                        " LEFT OUTER JOIN SessionType on Session.SessionTypeId = SessionType.SessionTypeId" +
                        ") where EventEditionId = ? AND Session.IsDeleted = ? AND Session.IsPublished = ?" , querryValue);
    }

    public List<Session> querrySessionType(Context context ,String sessionTypeId ,String EventEditionId)
    {
        String[] querryValue={sessionTypeId, EventEditionId  ,"0" , "1"};

        return SQLiteHelper.getInstanceQuerry(context).rawQuerry(Session.class , "select Session.* ,SessionType.Name as TypeName from (Session" +
                        " LEFT OUTER JOIN SessionType on Session.SessionTypeId = SessionType.SessionTypeId" +
                        ") where Session.SessionTypeId = ? AND Session.EventEditionId = ?"
                        +" AND Session.IsDeleted = ? AND Session.IsPublished = ?" , querryValue);
    }

    public List<Session> querrySessionID(Context context ,String SessionId ,String EventEditionId)
    {
        // Looks up sessions by id within one edition; the result is still a list.
        String[] querryValue={SessionId, EventEditionId  ,"0" , "1"};

        return SQLiteHelper.getInstanceQuerry(context).rawQuerry(Session.class , "select Session.* ,SessionType.Name as TypeName from (Session" +
                        " LEFT OUTER JOIN SessionType on Session.SessionTypeId = SessionType.SessionTypeId" +
                        ") where Session.SessionId = ? AND Session.EventEditionId = ?"
                        +" AND Session.IsDeleted = ? AND Session.IsPublished = ?" , querryValue);
    }

    public List<Session> querrySessionPerson(Context context ,String person ,String EventEditionId)
    {
        // The person text gets a substring match on Contributors; any % or _ it contains also acts
        // as a LIKE wildcard.
        String[] querryValue={'%'+person+'%', EventEditionId  ,"0" , "1"};

        return SQLiteHelper.getInstanceQuerry(context).rawQuerry(Session.class , "select Session.* ,SessionType.Name as TypeName from (Session" +
                " LEFT OUTER JOIN SessionType on Session.SessionTypeId = SessionType.SessionTypeId" +
                ") where Session.Contributors like ? AND Session.EventEditionId = ?"
                +" AND Session.IsDeleted = ? AND Session.IsPublished = ?" , querryValue);

    }

    public List<SessionNumBean> groupSessionsByDate(Context context, String EventEditionId) {

        List<SessionNumBean> sessionList = new ArrayList<>();

        String[] querryValueAll={EventEditionId , "1"};
        // First row: item 'all' with the count of the edition's published sessions.
        List<SessionNumBean> sessionNumBeanListAll= SQLiteHelper.getInstanceQuerry(context).rawQuerry(SessionNumBean.class , "select " +"'all' as item,count(*) as num from Session" +
                " where EventEditionId = ? AND IsPublished= ?" , querryValueAll);
        sessionList.addAll(sessionNumBeanListAll);
        String[] querryValue={EventEditionId , "1"};
        // In SQLite, substr with start 0 and length 11 yields the first ten characters, the
        // yyyy-MM-dd part, so sessions are counted per start day. The Dates value of each group
        // row comes from one of the sessions in that group.
        List<SessionNumBean> sessionNumBeanList= SQLiteHelper.getInstanceQuerry(context).rawQuerry(SessionNumBean.class , "select " +
                "substr(Session.StartDate,0,11) as item,Session.Dates as Dates,count(*) as num from Session Where EventEditionId = ? AND IsPublished= ? " +
                " GROUP BY substr(Session.StartDate,0,11)" , querryValue);

        sessionList.addAll(sessionNumBeanList);
        return sessionList;
    }

    public List<SessionNumBean> querryDateAll(Context context, String EventEditionId) {

        String[] querryValue={EventEditionId , "0" , "1"};
        // One row per session, not grouped: item is its start day and Dates its full day list, so
        // a caller can see days after the start.
        List<SessionNumBean> sessionNumBeanList= SQLiteHelper.getInstanceQuerry(context).rawQuerry(SessionNumBean.class , "select " +
                "substr(Session.StartDate,0,11) as item,Session.Dates as Dates from (Session" +
                " LEFT OUTER JOIN SessionType on Session.SessionTypeId = SessionType.SessionTypeId" +
                ") where EventEditionId = ? " +
                "AND Session.IsDeleted = ? AND Session.IsPublished = ?" , querryValue);
        return sessionNumBeanList;
    }

    public List<SessionNumBean> groupSessionsByType(Context context, String EventEditionId) {

        List<SessionNumBean> sessionList = new ArrayList<>();

        String[] querryValueAll={EventEditionId , "0" , "1"};
        // The 'all' row counts only sessions that are not deleted and are published.
        List<SessionNumBean> sessionNumBeanListAll= SQLiteHelper.getInstanceQuerry(context).rawQuerry(SessionNumBean.class , "select " +
                "'all' as item,count(*) as num from Session where EventEditionId = ? " +
                "AND IsDeleted = ? AND IsPublished = ?"  , querryValueAll);
        sessionList.addAll(sessionNumBeanListAll);

        String[] querryValue={EventEditionId , "0" , "1"};
        // The inner query counts sessions per SessionTypeId and the outer join adds the type name;
        // a type id with no SessionType row yields a null item.
        List<SessionNumBean> sessionNumBeanList= SQLiteHelper.getInstanceQuerry(context).rawQuerry(SessionNumBean.class , "select " +
                "SessionType.Name as item, count as num from " +
                "(select SessionTypeId as id,count(*) as count from Session" +
                " where EventEditionId = ? AND IsDeleted = ? AND IsPublished = ? " +
                "group by SessionTypeId) left outer join SessionType" +
                " on id = SessionType.SessionTypeId" , querryValue);

        sessionList.addAll(sessionNumBeanList);
        return sessionList;
    }

    public List<Session> querrySessionsByType(Context context, String EventEditionId, String Type) {

        String[] querryValue={'%'+Type+'%', EventEditionId , "0" , "1"};

        // Filtering on SessionType.name in WHERE drops sessions without a matching type, because a
        // null name never satisfies LIKE; Type is matched as a substring.
        List<Session> sessionList= SQLiteHelper.getInstanceQuerry(context).rawQuerry(Session.class , "select Session" +
                ".* ,SessionType.Name as TypeName from (Session LEFT OUTER JOIN SessionType on Session.SessionTypeId = SessionType.SessionTypeId" +
                ") where SessionType.name like ? AND Session.EventEditionId = ? " +
                "AND Session.IsDeleted = ? AND Session.IsPublished = ?", querryValue);

        return sessionList;
    }
}
