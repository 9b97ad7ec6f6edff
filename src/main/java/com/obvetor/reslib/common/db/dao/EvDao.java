/*
 * Manages the Event table. It refreshes event rows from a supplied list while keeping the local
 * selection, and reads events filtered by the IsDeleted, IsShow and IsSelect flags. It also finds
 * an event's Url and details from a product or company profile by joining through EventEdition,
 * and writes selection changes in one transaction that also calls EventEditionCardDao for each
 * event. Simple filters use the BaseDbDao querry and upsertValue helpers, while the joins and the
 * batch update open the database from SQLiteHelper directly, with getInstanceQuerry for reads and
 * getInstanceUpsert for writes.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.EventInfo;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class EvDao extends BaseDbDao<Event> {

    @Override
    public Class<Event> getType() {
        return Event.class;
    }


    /**
     * Writes rows for the given events and returns what upsertValue returns; a null list returns 0
     * without touching the database. The current selection is read first, so an event already
     * selected locally keeps IsSelect even when the incoming object carries another value.
     */
    public long Initupsert(Context context, List<Event> events) {

        if (events == null) {
            return 0;
        }
        //当前选中的展会
        List<Event> listEvents = getSelectEvent(context);

        ArrayList<ContentValues> list = new ArrayList<>();
        for (Event event : events) {
            // listEvents holds only rows with IsSelect 1 and IsDeleted 0, so a match always copies
            // IsSelect 1 into the incoming object, which is changed in place. Example: if A is
            // stored as selected and arrives with 0, it is written with 1. Events with no match
            // keep their own IsSelect.
            if (listEvents != null && listEvents.size() > 0)
                for (Event listEvent : listEvents) {
                    if (listEvent.getEventCode().equals(event.getEventCode())) {
                        event.setIsSelect(listEvent.getIsSelect());
                    }
                }
            // Only these six columns go into the values written for each event.
            ContentValues contentValues = new ContentValues();
            contentValues.put("EventCode", event.getEventCode());
            contentValues.put("EventName", event.getEventName());
            contentValues.put("IsDeleted", event.getIsDeleted());
            contentValues.put("IsSelect", event.getIsSelect());
            contentValues.put("IsShow", event.getIsShow());
            contentValues.put("Url", event.getUrl());
            list.add(contentValues);
        }

        return super.upsertValue(context, list);
    }


    /**
     * 返回所有展会（不包括已删除的）
     *
     * @param context
     * @return
     */
    public List<Event> queryAllEvents(Context context) {
        // Besides IsDeleted 0, rows must also have IsShow 1, so hidden events are left out as
        // well.
        return super.querry(context, "IsDeleted = ? AND IsShow = ?", new String[]{"0", "1"}, null);
    }


    /**
     * 返回所有未删除展会的EventCode集合
     *
     * @param context
     * @return
     */
    public synchronized String[] getSelectEventCodeList(Context context) {

        // Unlike the other selection reads, this filters only on IsDeleted, so unselected and
        // hidden events are included. The table name comes from the Event class's simple name, and
        // no rows gives an empty array.
        List<String> list = new ArrayList<>();

        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceQuerry(context);
        SQLiteDatabase db = sqLiteHelper.getReadableDatabase();

        String selection = "IsDeleted = ?";
        String[] selectionArgs = {"0"};
        Cursor cursor = db.query(getType().getSimpleName(), null, selection, selectionArgs,
                null, null, null);

        while (cursor.moveToNext()) {
            list.add(cursor.getString(cursor.getColumnIndex("EventCode")));
        }

        cursor.close();

        return list.toArray(new String[list.size()]);
    }


    /**
     * 根据IsSelect返回选中展会（不包括已删除的）
     *
     * @param context
     * @return
     */
    public synchronized List<Event> getSelectEvent(Context context) {
        return super.querry(context, "IsSelect = ? and IsDeleted = ?", new String[]{"1", "0"}, null);
    }

    /**
     * 根据IsSelect返回选中展会（不包括已删除的）传入UserBean进行对比
     *
     * @param context
     * @return
     */
    public synchronized List<Event> getSelectEvent(Context context, UserBean userBean) {
        // Adds IsShow 1 to the plain selection filter. When the user has a non-empty EventCode
        // list, results are also limited to those codes.
        String where = "IsSelect = ? and IsDeleted = ? and IsShow = 1";
        ArrayList<String> evenCodeList = null;
        if (userBean != null) {
            evenCodeList = userBean.getEvenCodeList();
            if (evenCodeList != null && evenCodeList.size() > 0) {
                // The IN list has no placeholders, so the two bound arguments still fill IsSelect
                // and IsDeleted in order. For codes A and B the filter becomes EventCode
                // IN('A','B') AND IsSelect = ? and IsDeleted = ? and IsShow = 1. A null user or an
                // empty list leaves the filter without EventCode.
                String ids = getSplitString(evenCodeList);
                where = String.format("EventCode IN(%s) AND " + where, ids);
                FLog.json(where);
            }
        }
        return super.querry(context, where, new String[]{"1", "0"}, null);
    }

    /**
     * 根据IsSelect返回选中展会（不包括已删除的）
     *
     * @param context
     * @return
     */
    public synchronized List<Event> getSelectEventName(Context context, String EventCode) {
        // Returns the selected, undeleted rows with this EventCode, so the list is empty when that
        // event is not selected.
        return super.querry(context, "IsSelect = ? and IsDeleted = ? and EventCode=?", new String[]{"1", "0", EventCode}, null);
    }


    public String getUrlByEventCode(Context context, String eventcode) {
        // No IsDeleted or IsShow filter applies here. With several rows only the first one's Url
        // is used, and no rows gives an empty string rather than null.
        List<Event> list = super.querry(context, "EventCode = ?", new String[]{eventcode}, null);
        if (list.size() > 0) {
            Event value = list.get(0);
            if (value != null) {
                return value.getUrl();
            }
        }
        return "";
    }

    public String getUrlByProductId(Context context, String productid) {

        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceQuerry(context);
        SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
        // The join follows Product to EventEdition to Event. Only the first matching row is read.
        Cursor cursor = db.rawQuery("SELECT Event.Url FROM Event LEFT JOIN EventEdition ON Event.EventCode=EventEdition.EventCode LEFT JOIN Product ON Product.EventEditionId = EventEdition.Id where Product.ProductId = ?", new String[]{productid});
        // The WHERE tests a Product column, so rows without a matching product are dropped and the
        // left joins act like inner joins. No match returns null.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // SQLite names a result column selected as Event.Url just Url, which is why the bare
            // name is looked up.
            String url = cursor.getString(cursor.getColumnIndex("Url"));
            cursor.close();
            return url;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public String getUrlByCompanyProfileId(Context context, String productid) {

        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceQuerry(context);
        SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
        // The productid argument is bound to CompanyProfile.CompanyProfileId. Otherwise this
        // mirrors the product lookup and returns the first Url or null.
        Cursor cursor = db.rawQuery("SELECT Event.Url FROM Event LEFT JOIN EventEdition ON Event.EventCode=EventEdition.EventCode LEFT JOIN CompanyProfile ON CompanyProfile.EventEditionId = EventEdition.Id where CompanyProfile.CompanyProfileId = ?", new String[]{productid});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String url = cursor.getString(cursor.getColumnIndex("Url"));
            cursor.close();
            return url;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public EventInfo getEventInfoByProductId(Context context, String productid) {

        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceQuerry(context);
        SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
        // One row fills all six fields. EventEditionId and CompanyProfileId come from the Product
        // row and Name from EventEdition, each read by its bare column name.
        Cursor cursor = db.rawQuery("SELECT Event.Url,Event.EventCode,Product.EventEditionId ,EventEdition.Name,Product.CompanyProfileId,Product.ProductId FROM Event LEFT JOIN EventEdition ON Event.EventCode=EventEdition.EventCode LEFT JOIN Product ON Product.EventEditionId = EventEdition.Id where Product.ProductId = ?", new String[]{productid});
        // Returns null when no product matches; only the first row is mapped.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String url = cursor.getString(cursor.getColumnIndex("Url"));
            String evencode = cursor.getString(cursor.getColumnIndex("EventCode"));
            String eventeditionid = cursor.getString(cursor.getColumnIndex("EventEditionId"));
            String companyprofileid = cursor.getString(cursor.getColumnIndex("CompanyProfileId"));
            String ProductId = cursor.getString(cursor.getColumnIndex("ProductId"));
            String EventEditionName = cursor.getString(cursor.getColumnIndex("Name"));
            EventInfo eventInfo = new EventInfo();
            eventInfo.setUrl(url);
            eventInfo.setEventCode(evencode);
            eventInfo.setEventEditionId(eventeditionid);
            eventInfo.setCompanyProfileId(companyprofileid);
            eventInfo.setProductId(ProductId);
            eventInfo.setEventEditionName(EventEditionName);
            cursor.close();
            return eventInfo;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public EventInfo getEventInfoByCompanyProfileId(Context context, String companyprofileid) {

        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceQuerry(context);
        SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
        // Same join keyed on CompanyProfile. ProductId is not selected, so setProductId is never
        // called on the returned EventInfo.
        Cursor cursor = db.rawQuery("SELECT Event.Url,Event.EventCode,CompanyProfile.EventEditionId,EventEdition.Name,CompanyProfile.CompanyProfileId FROM Event LEFT JOIN EventEdition ON Event.EventCode=EventEdition.EventCode LEFT JOIN CompanyProfile ON CompanyProfile.EventEditionId = EventEdition.Id where CompanyProfile.CompanyProfileId = ?", new String[]{companyprofileid});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            String url = cursor.getString(cursor.getColumnIndex("Url"));
            String evencode = cursor.getString(cursor.getColumnIndex("EventCode"));
            String eventeditionid = cursor.getString(cursor.getColumnIndex("EventEditionId"));
            String companyprofileid_ = cursor.getString(cursor.getColumnIndex("CompanyProfileId"));
            String EventEditionName = cursor.getString(cursor.getColumnIndex("Name"));
            EventInfo eventInfo = new EventInfo();
            eventInfo.setUrl(url);
            eventInfo.setEventCode(evencode);
            eventInfo.setEventEditionId(eventeditionid);
            eventInfo.setCompanyProfileId(companyprofileid_);
            eventInfo.setEventEditionName(EventEditionName);
            cursor.close();
            return eventInfo;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    public String getEvenCodeByCompanyProfileId(Context context, String companyprofileId) {
        String evencode = null;
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceQuerry(context);
        SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
        // Returns only the EventCode, or null when no profile row matches.
        Cursor cursor = db.rawQuery("SELECT Event.EventCode FROM Event LEFT JOIN EventEdition ON Event.EventCode=EventEdition.EventCode LEFT JOIN CompanyProfile ON CompanyProfile.EventEditionId = EventEdition.Id where CompanyProfile.CompanyProfileId = ?", new String[]{companyprofileId});
        if (cursor != null && 0 != cursor.getCount()) {
            cursor.moveToFirst();
            evencode = cursor.getString(cursor.getColumnIndex("EventCode"));
        }
        if (cursor != null) {
            cursor.close();
        }
        return evencode;
    }

    /**
     * 批量修改展会的IsSelect，并同步到EventEditionCard
     */
    public synchronized long upDateSelect(Context context, List<Event> events) {

        // Each event's IsSelect is written to the Event row with its EventCode and then passed on
        // through EventEditionCardDao.isSelect. The return value is the row count of the last
        // update only, not a total. An empty list commits an empty transaction and returns 0. A
        // null list throws NullPointerException inside the try, and the finally block still ends
        // the transaction.
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstanceUpsert(context);
        SQLiteDatabase db = sqLiteHelper.getWritableDatabase();

        EventEditionCardDao dao = new EventEditionCardDao();

        db.beginTransaction();
        long result = 0;
        try {
        for (Event event : events) {
            ContentValues values = new ContentValues();
            values.put("IsSelect", event.getIsSelect());
            // result is overwritten on each pass; an EventCode with no stored row updates nothing
            // and gives 0.
            result = db.update(getType().getSimpleName(), values, "EventCode = ?", new String[]{event.getEventCode()});
            dao.isSelect(context, event.getEventCode(), event.getIsSelect());
        }
        // If an update throws, the transaction is ended below without being marked successful.
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        return result;
    }

    private String getSplitString(ArrayList<String> list) {

        // Builds the same quoted, comma-separated form as ContactsTagDao.getIds: for A and B'C it
        // returns 'A','B''C'. A null or empty list returns an empty string, which is why
        // getSelectEvent tests the list size before building its IN clause.
        StringBuffer stringBuilder = new StringBuffer();
        if (null != list && list.size() > 0) {
            for (String eventcode : list) {
                stringBuilder.append("'");
                // 单引号转义，避免拼接进SQL后破坏语句
                stringBuilder.append(String.valueOf(eventcode).replace("'", "''"));
                stringBuilder.append("'");
                stringBuilder.append(",");
            }
            // Runs only after at least one code was appended, so there is always a trailing comma
            // to remove.
            stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
        }
        return stringBuilder.toString();
    }
}
