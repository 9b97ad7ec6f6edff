/*
 * Stores and reads scan-history records in the ScanHistory table. Initupsert turns each record
 * into column values, deleteHistorys removes records by scan time and type, and two queries
 * separate complete from incomplete records by the IsFull flag.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.bean.db.ScanHistory;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao extends BaseDbDao {

    /**
     * The simple name of this raw type serves as the table name in deleteHistorys.
     */
    @Override
    public Class getType() {
        return ScanHistory.class;
    }

    /**
     * Returns 0 for a null list; otherwise each record becomes one ContentValues of twenty
     * columns, and the whole batch goes to upsertValue in a single call.
     */
    public long Initupsert(Context ctx, List<ScanHistory> obj) {
        if(obj == null)return 0;
        List<ContentValues> values = new ArrayList<>();
        for (ScanHistory his : obj) {
            ContentValues value = new ContentValues();
            value.put("scanTime", his.getScanTime());
            value.put("HistoryType", his.getHistoryType());
            value.put("Id", his.getId());
            value.put("ProductImg", his.getProductImg());
            value.put("CompanyImg", his.getCompanyImg());
            value.put("ProductName", his.getProductName());
            value.put("WebName", his.getWebName());
            value.put("CompanyName", his.getCompanyName());
            value.put("CompanyStand", his.getCompanyStand());
            value.put("EventEditionAddress", his.getEventEditionAddress());
            value.put("EventEditionId", his.getEventEditionId());
            value.put("WebTime", his.getWebTime());
            value.put("EventEditionTime", his.getEventEditionTime());
            value.put("IsNew", his.getIsNew());
            value.put("IsVip", his.getIsVip());
            value.put("WebAddress", his.getWebAddress());
            value.put("EventEditionName", his.getEventEditionName());
            value.put("EventCode", his.getEventCode());
            value.put("Url", his.getUrl());
            value.put("IsFull", his.getIsFull());
            values.add(value);
        }
        long upsertValue = upsertValue(ctx, values);
        return upsertValue;
    }

    public long deleteHistorys(Context ctx, List<ScanHistory> obj) {
        long rows = 0;
        SQLiteDatabase db = SQLiteHelper.getInstanceUpsert(ctx).getWritableDatabase();
        // All deletes run in one transaction. If any delete throws, setTransactionSuccessful is
        // skipped and endTransaction in the finally block rolls the batch back.
        db.beginTransaction();
        try {
        synchronized (this) {
            for (ScanHistory temp : obj) {
                // A record is identified by its scanTime together with its historyType.
                String[] whereArgs = {temp.getScanTime(), temp.getHistoryType()};
                rows = db.delete(getType().getSimpleName(), "scanTime = ? and historyType=?", whereArgs);
            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return rows;
    }

    public List<ScanHistory> querryType(Context ctx, String type) {
        // Returns only complete records of the given type, newest scan first.
        return super.querry(ctx, "HistoryType = ? AND IsFull = 1", new String[]{type}, "scanTime desc");
    }

    /**
     * 获取未完整的记录
     * @param context
     * @return
     */
    public List<ScanHistory> getNoFullHistorys(Context context) {
        // Returns records with IsFull 0, passing no orderBy.
        return super.querry(context, "IsFull = ?", new String[]{"0"}, null);
    }
}
