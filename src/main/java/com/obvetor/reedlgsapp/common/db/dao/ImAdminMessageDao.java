/*
 * Writes ImAdminMessage lists through the inherited upsert and reads them back by the Userid
 * column, without ordering.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.Context;

import com.obvetor.reslib.common.bean.db.ImAdminMessage;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.List;

public class ImAdminMessageDao extends BaseDbDao<ImAdminMessage> {

    @Override
    public Class<ImAdminMessage> getType() {
        return ImAdminMessage.class;
    }

    public long Initupsert(Context context, List<ImAdminMessage> mList) {
        // A null list yields 0 and no write.
        if (mList == null) {
            return 0;
        }
        return super.upsert(context, mList);
    }




    public List<ImAdminMessage> querryUserId(Context context, String userid) {

        // No IsDeleted filter applies here, unlike the floor plan and venue lookups, so every row
        // with this Userid is returned.
        return super.querry(context, "Userid=?", new String[]{userid}, null);
    }










}
