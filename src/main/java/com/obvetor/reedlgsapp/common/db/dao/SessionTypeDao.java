/*
 * Stores SessionType records and lists the live ones of an event edition. Initupsert writes four
 * columns per record through upsertValue; findAll filters on EventEditionId and IsDeleted = "0"
 * with no ordering.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.ContentValues;
import android.content.Context;

import com.obvetor.reslib.common.bean.db.SessionType;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.ArrayList;
import java.util.List;

public class SessionTypeDao extends BaseDbDao {

    @Override
    public Class getType() {
        return SessionType.class;
    }


    /**
     * 初始化以后拿号插入
     *
     * @param context
     * @param mList
     * @return
     */
    public long Initupsert(Context context, List<SessionType> mList) {
        // Null input returns 0 with no write.
        if (mList == null) {
            return 0;
        }
        ArrayList<ContentValues> list = new ArrayList<>();
        for (SessionType sync : mList) {
            ContentValues cv = new ContentValues();
            // Only these four fields are copied from each record.
            cv.put("SessionTypeId", sync.getSessionTypeId());
            cv.put("Name", sync.getName());
            cv.put("IsDeleted", sync.getIsDeleted());
            cv.put("IsPublished", sync.getIsPublished());
            list.add(cv);
        }
        return upsertValue(context, list);
    }

    /**
     * 查所有
     * @param context
     * @param eventId --- eventId
     * @return
     */
    public List<SessionType> findAll(Context context, String eventId) {

        // The constant "0" is bound as the IsDeleted value so deleted types are left out.
        return super.querry(context, "EventEditionId = ? AND IsDeleted = ?",
                new String[]{eventId, "0"}, null);
    }


}
