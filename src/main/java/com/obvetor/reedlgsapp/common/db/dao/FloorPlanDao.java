/*
 * Stores FloorPlan records as column maps and reads back the live floor plans of one event
 * edition. Initupsert copies five fields of each object into a ContentValues keyed by column name
 * and hands the batch to upsertValue; findAll keeps rows with IsDeleted equal to "0" and sorts
 * them by SortOrder ascending.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.FloorPlan;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

public class FloorPlanDao extends BaseDbDao {

    @Override
    public Class getType() {
        return FloorPlan.class;
    }


    /**
     * 初始化以后拿号插入
     *
     * @param context
     * @param mList
     * @return
     */
    public long Initupsert(Context context, List<FloorPlan> mList) {
        // A null list returns 0 and writes nothing; an empty list still reaches upsertValue as an
        // empty batch.
        if (mList == null) {
            return 0;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (FloorPlan sync : mList) {
            // Only these five columns are filled, so any other FloorPlan field is not part of this
            // write.
            ContentValues cv = new ContentValues();
            cv.put("EventEditionId", sync.getEventEditionId());
            cv.put("FloorPlanId", sync.getFloorPlanId());
            cv.put("IsDeleted", sync.getIsDeleted());
            cv.put("SortOrder", sync.getSortOrder());
            cv.put("VenueId", sync.getVenueId());
            list.add(cv);
        }
        return upsertValue(context, list);
    }

    /**
     * 查所有
     *
     * @param context
     * @param eventid
     * @return
     */
    public List<FloorPlan> findAll(Context context, String eventid) {

        return super.querry(context, "EventEditionId = ? AND IsDeleted = ?", new String[]{eventid, "0"}, "SortOrder asc");
    }




}
