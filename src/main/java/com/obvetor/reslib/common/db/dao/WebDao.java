/*
 * Keeps a per-user list of web entries keyed by company, each with IsCollect and IsUpdata flags,
 * through the inherited BaseDbDao helpers. Inupsert merges server results into the user's rows and
 * carries over the flags already stored for the same CompanyRef, so a refresh does not reset them;
 * Initupsert writes WebBean objects directly. The querr methods read subsets by user, company and
 * flag. isCollect sets the collect flag for chosen URLs inside one transaction on the writable
 * database.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvetor.reslib.common.bean.db.WebBean;
import com.obvetor.reslib.common.bean.reedconnect.GetCollectResponse;
import com.obvetor.reslib.common.db.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class WebDao extends BaseDbDao<WebBean>{

    @Override
    public Class getType() {
        return WebBean.class;
    }
    /**
     * Returns 0 for null data; otherwise it loads the user's existing rows once and checks each
     * incoming entry against them. New entries default to IsUpdata 1 and IsCollect 1, while an
     * existing row with the same CompanyRef supplies both flags instead, and the first such match
     * wins.
     */
    public long Inupsert(Context context, List<GetCollectResponse.ResultList.Web> data ,String userId ) {
        if (data == null) {
            return 0;
        }
        List<WebBean> webBeanList = querrUserId(context , userId);
        List<ContentValues> contentValuesList = new ArrayList<>();
        if(data!=null) {
            for (GetCollectResponse.ResultList.Web bean : data) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsUpdata", 1);
                contentValues.put("IsCollect", 1);
                for (WebBean bean1 : webBeanList) {
                    if (bean1.getCompanyRef().equals(bean.getCompanyRef())) {
                        contentValues.put("IsCollect", bean1.getIsCollect());
                        contentValues.put("IsUpdata", bean1.getIsUpdata());
                        break;
                    }
                }
                // Joins userId and CompanyRef with no separator, giving one value for each user
                // and company.
                contentValues.put("UserCompanyRef", userId+bean.getCompanyRef());
                contentValues.put("CompanyRef", bean.getCompanyRef());
                contentValues.put("Stand", bean.getStand());
                contentValues.put("UserId", userId);
                contentValues.put("Url", bean.getUrl());
                contentValues.put("Phone", bean.getPhone());
                contentValues.put("CompanyName", bean.getCompanyName());
                contentValuesList.add(contentValues);
            }
        }


        return upsertValue(context ,contentValuesList );
    }
    /**
     * Returns all rows for the user, in no set order.
     */
    public List<WebBean> querrUserId(Context context, String userId) {
        return querry(context, "UserId = ? ",  new String[]{userId},null);
    }
    /**
     * Returns 0 for null data. Each bean costs one extra lookup by Url, and every row is stamped
     * with the given userId rather than the bean's own.
     */
    public long Initupsert(Context context, List<WebBean> data ,String userId ) {
        if (data == null) {
            return 0;
        }

        List<ContentValues> contentValuesList = new ArrayList<>();
        for (WebBean bean :data) {
            ContentValues contentValues = new ContentValues();
            List<WebBean> webBeanList=querry(context,"Url = ?" , new String[]{bean.getUrl()},null);
            if(webBeanList.size()>0){
                contentValues.put("IsCollect", webBeanList.get(0).getIsCollect());
            }
            contentValues.put("Url", bean.getUrl());
            contentValues.put("Stand", bean.getStand());
            contentValues.put("UserId", userId);
            contentValues.put("UserUrl", bean.getIsUpdata());
            contentValues.put("IsUpdata", bean.getIsUpdata());
            contentValues.put("CompanyName", bean.getCompanyName());
            contentValues.put("CompanyRef", bean.getCompanyRef());
            contentValues.put("IsCollect", bean.getIsCollect());
            contentValues.put("Phone", bean.getPhone());
            contentValues.put("IsDeleted", bean.getIsDeleted());
            contentValuesList.add(contentValues);
        }

        return upsertValue(context ,contentValuesList );
    }
    public List<WebBean> querryLike(Context context ,String userId){
        // Collected entries: IsCollect 1 for this user.
        return querry(context, "IsCollect= ? AND UserId=?", new String[]{"1",userId}, null);
    }
    public List<WebBean> querryIsUpdata(Context context ,String userId){
        // Entries whose IsUpdata is 0 for this user.
        return querry(context , "IsUpdata= ? and UserId = ? ",new String[]{"0",userId},null);
    }
    public List<WebBean> querryStandRefWebBean(Context context ,String companyRef,String userId){
        // The user's non-deleted entries for one company.
        return querry(context , "IsDeleted = ?"+" AND CompanyRef =?"+" AND UserId=?",new String[]{"0",companyRef,userId},null);
    }
    public List<WebBean> querryWebBean(Context context,String userId){
        return querry(context , "IsDeleted = ?"+" AND UserId=?",new String[]{"0",userId},null);
    }

    /**
     * Sets IsCollect to 1 or 0 on every row matching each bean's Url and userId, in the table
     * named by getType, here WebBean. An exception before setTransactionSuccessful makes
     * endTransaction roll back every update. The result is the row count of the last update only,
     * and 0 when data is empty.
     */
    public long isCollect(Context context, List<WebBean> data ,boolean isCollect ,String userId ) {
        SQLiteDatabase db = SQLiteHelper.getInstanceUpsert(context).getWritableDatabase();
        int num=0;
        db.beginTransaction();
        try {
        // Keeps two calls on the same DAO instance from running their update loops at once.
        synchronized (this) {

            for (WebBean bean : data) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("IsCollect", isCollect ? 1 : 0);
                String[] param = new String[]{bean.getUrl() ,userId};
                num=db.update(getType().getSimpleName(), contentValues, "Url = ? AND UserId=?", param);

            }
        }
        db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return num;
    }
}
