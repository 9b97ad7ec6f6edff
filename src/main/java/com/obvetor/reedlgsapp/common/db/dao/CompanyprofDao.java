/*
 * Exposes two Companyprof lookups that pass filters to the inherited querry with no ordering: one
 * by event edition id alone, one by event edition id and USERID together.
 */
package com.obvetor.reedlgsapp.common.db.dao;

import android.content.Context;

import com.obvetor.reslib.common.bean.db.Companyprof;
import com.obvetor.reslib.common.db.dao.BaseDbDao;

import java.util.List;

public class CompanyprofDao extends BaseDbDao {
    @Override
    public Class getType() {
        return Companyprof.class;
    }



    public List<Companyprof> querry(Context context, String ActivityId) {
        return super.querry(context, "EVENTEDITIONID=?", new String[]{ActivityId}, null);
    }




    /**
     * 查询公司
     *  ActivityId --活动id
     * @param context
     * @return
     */
    public List<Companyprof> querry(Context context, String ActivityId,String CompanyprofId) {
        // The second argument, CompanyprofId, is bound to the USERID column.
        return super.querry(context, "EVENTEDITIONID=? AND USERID=?", new String[]{ActivityId,CompanyprofId}, null);
    }


}
