/*
 * Stores Venue records and lists the live venues of an event edition in SortOrder order.
 * Initupsert maps eleven fields of each record to columns and writes the batch with upsertValue;
 * findAll filters on EventEditionId and IsDeleted = "0" and sorts ascending by SortOrder.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.Venue;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

public class VenueDao extends BaseDbDao {

    @Override
    public Class getType() {
        return Venue.class;
    }


    /**
     * 初始化以后拿号插入
     *
     * @param context
     * @param mList
     * @return
     */
    public long Initupsert(Context context, List<Venue> mList) {
        // Null input returns 0 without a write.
        if (mList == null) {
            return 0;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (Venue sync : mList) {
            ContentValues cv = new ContentValues();

            cv.put("IsDeleted", sync.getIsDeleted());
            cv.put("Address", sync.getAddress());
            cv.put("City", sync.getCity());
            cv.put("Description", sync.getDescription());
            cv.put("EventEditionId", sync.getEventEditionId());
            cv.put("LocationLat", sync.getLocationLat());
            cv.put("Name", sync.getName());
            cv.put("Province", sync.getProvince());
            cv.put("SortOrder", sync.getSortOrder());
            cv.put("VenueId", sync.getVenueId());
            // LocationLon is put as its string form, built by concatenation, whereas LocationLat
            // is put with whatever type its getter returns; a longitude of 121.5 is stored as the
            // text "121.5".
            cv.put("LocationLon", "" + sync.getLocationLon());
            list.add(cv);
        }
        return upsertValue(context, list);
    }

    /**
     * 查所有
     *
     * @param context
     * @param EventEditionId
     * @return
     */
    public List<Venue> findAll(Context context, String EventEditionId) {

        // The query does the sorting, so the list arrives ordered by SortOrder, lowest first.
        return super.querry(context, "EventEditionId = ? AND IsDeleted = ?",
                new String[]{EventEditionId, "0"}, "SortOrder asc");
    }

}
