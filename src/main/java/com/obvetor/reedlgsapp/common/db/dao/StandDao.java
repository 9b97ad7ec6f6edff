/*
 * Stores Stand records and reads live stands either across the whole table or by stand reference.
 * Initupsert copies seven fields of each record, including the LocationX and LocationY
 * coordinates, into a ContentValues and writes the batch with upsertValue. Both lookups bind their
 * values to placeholders, keep only rows with IsDeleted = "0" and apply no ordering.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.Stand;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

public class StandDao extends BaseDbDao {

    @Override
    public Class getType() {
        return Stand.class;
    }


    /**
     * 初始化以后拿号插入
     *
     * @param context
     * @param mList
     * @return
     */
    public long Initupsert(Context context, List<Stand> mList) {
        // A null list returns 0 and writes nothing.
        if (mList == null) {
            return 0;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (Stand sync : mList) {
            ContentValues cv = new ContentValues();
            cv.put("CompanyProfileId", sync.getCompanyProfileId());
            cv.put("FloorPlanId", sync.getFloorPlanId());
            cv.put("IsDeleted", sync.getIsDeleted());
            cv.put("LocationX", sync.getLocationX());
            cv.put("LocationY", sync.getLocationY());
            cv.put("StandId", sync.getStandId());
            cv.put("StandRef", sync.getStandRef());
            list.add(cv);
        }
        return upsertValue(context, list);
    }


    /**
     * 查所有
     * @param context
     * @return
     */
    public List<Stand> findAll(Context context) {

        // This is not scoped to any event edition or floor plan: every live stand in the table is
        // returned.
        return super.querry(context, "IsDeleted = ?",
                new String[]{"0"}, null);
    }

    /**
     * 按StandRef查询
     * @param context
     * @param StandRef --StandRef
     * @return
     */
    public List<Stand> findStandRef(Context context, String StandRef) {

        // StandRef is matched exactly, so a caller gets every live stand carrying that same
        // reference value.
        return super.querry(context, "StandRef = ? AND IsDeleted = ?",
                new String[]{StandRef, "0"}, null);
    }


}
