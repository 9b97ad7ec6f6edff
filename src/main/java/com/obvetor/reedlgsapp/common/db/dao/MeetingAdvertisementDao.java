/*
 * Stores MeetingAdvertisement records and returns the active ones for a given event edition and
 * position, optionally narrowed to one category. Initupsert copies nine fields per record into a
 * ContentValues and writes the batch through upsertValue. Both lookups bind their arguments to
 * placeholders and require IsDeleted to equal "0", with no ordering.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.MeetingAdvertisement;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

public class MeetingAdvertisementDao extends BaseDbDao<MeetingAdvertisement> {

    @Override
    public Class getType() {
        return MeetingAdvertisement.class;
    }


    /**
     * 初始化以后拿号插入
     *
     * @param context
     * @param mList
     * @return
     */
    public long Initupsert(Context context, List<MeetingAdvertisement> mList) {
        // A null list returns 0 without a write.
        if (mList == null) {
            return 0;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (MeetingAdvertisement sync : mList) {
            ContentValues cv = new ContentValues();
            cv.put("EventEditionId", sync.getEventEditionId());
            cv.put("AdvertisementId", sync.getAdvertisementId());
            cv.put("CategoryId", sync.getCategoryId());
            cv.put("ImageUrl", sync.getImageUrl());
            cv.put("IsDeleted", sync.getIsDeleted());
            cv.put("ObjectId", sync.getObjectId());
            cv.put("Position", sync.getPosition());
            cv.put("Text", sync.getText());
            cv.put("Type", sync.getType());
            list.add(cv);
        }
        return upsertValue(context, list);
    }

    /**
     * 返回广告列表
     * @param context
     * @param position ---广告位置
     * @return
     */
    public List<MeetingAdvertisement> querryAdvertisement(Context context,String position,String eventid) {

        // The argument array follows the placeholder order: event id, position, then the constant
        // "0" for IsDeleted, even though the method takes position before eventid.
        return querry(context, "EventEditionId = ?  AND Position = ? AND IsDeleted = ?",
                new String[]{eventid,position,"0"}, null);



    }

    /**
     * 返回广告列表
     * @param context
     * @param position ---广告位置
     * @return
     */
    public List<MeetingAdvertisement> querryAdvertisementCategoryId(Context context,String position,String categoryid,String eventid) {

        // Here the array is event id, position, "0", category id; reordering it without reordering
        // the clause would bind values to the wrong columns.
        return querry(context, "EventEditionId = ?  AND Position = ? AND IsDeleted = ? AND CategoryId= ?",
                new String[]{eventid,position,"0",categoryid}, null);



    }

}
