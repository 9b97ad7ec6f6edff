/*
 * Keeps a local table of category entries built from
 * CategoryByEventCodeBean.ResultList.CategoryEvent objects. Initupsert maps each entry to a
 * ContentValues, runs clearData, then writes the batch with upsertValue. findAll reads every row
 * with no filter or ordering, deleted ones included.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.CategoryByEventCodeBean;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

public class InterestDao extends BaseDbDao {

    @Override
    public Class getType() {
        return CategoryByEventCodeBean.ResultList.CategoryEvent.class;
    }


    /**
     * 初始化以后插入数据
     *
     * @param context
     * @param mList
     * @return
     */
    public long Initupsert(Context context, List<CategoryByEventCodeBean.ResultList.CategoryEvent> mList) {
        // Returning early on null also skips clearData, so a null list leaves the existing rows as
        // they are.
        if (mList == null) {
            return 0;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (CategoryByEventCodeBean.ResultList.CategoryEvent sync : mList) {
            ContentValues cv = new ContentValues();
            cv.put("IsDeleted", sync.getIsDeleted());
            cv.put("CategoryId", sync.getCategoryId());
            cv.put("EventCode", sync.getEventCode());
            cv.put("Name", sync.getName());
            cv.put("ParentyId", sync.getParentyId());
            cv.put("SortOrder", sync.getSortOrder());
            // The isShow column is filled from isClick(), so the stored column and the getter
            // differ in name.
            cv.put("isShow", sync.isClick());



            list.add(cv);
        }
        // clearData runs after the batch is built and before the write, so even an empty list
        // still reaches clearData.
        clearData(context);
        return upsertValue(context, list);
    }




    /**
     * 查所有
     * @param context
     * @return
     */
    public List<CategoryByEventCodeBean.ResultList.CategoryEvent> findAll(Context context) {
        return super.querry(context, null, null, null);
    }
}
