/*
 * Records user actions as BehaviorMessage rows and reads them all back. Each new row is built in
 * memory, stamped with the current time and the app's user id and IP, and then handed to the
 * inherited upsert.
 */
package com.obvetor.reslib.common.db.dao;

import android.content.Context;

import com.obvetor.reslib.common.bean.db.BehaviorMessage;
import com.obvetor.reslib.common.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class BehaviorMessageDao extends BaseDbDao {

    @Override
    public Class getType() {
        return BehaviorMessage.class;
    }

    //新增数据
    public long AddBehaviorMessage(Context context, int ACTIONID, String TARGET, String EVENTEDITIONID,String EVENTCODE,String COMPANYPROFILEID) {
        List<BehaviorMessage> addtemps = new ArrayList<>();
        BehaviorMessage temp = new BehaviorMessage();
        temp.setACTIONID(ACTIONID);
        // The timestamp is epoch milliseconds, turned into a string by concatenation.
        temp.setTIMESTAMP(System.currentTimeMillis() + "");
        temp.setEVENTEDITIONID(EVENTEDITIONID);
        temp.setEVENTCODE(EVENTCODE);
        temp.setTARGET(TARGET);
        temp.setCHANNELID(103);
        temp.setURL("");
        temp.setUSERID(AppUtil.getMyUUID(context));
        temp.setSOURCE("");
        temp.setIP(AppUtil.getPsdnIp());
        temp.setCOMPANYPROFILEID(COMPANYPROFILEID);

        addtemps.add(temp);
        // The single row is wrapped in a list because upsert takes a list; its long result is
        // returned unchanged.
        return upsert(context, addtemps);
    }

    /**
     * 获取行为记录表
     */
    public List<BehaviorMessage> querry(Context context) {
        // No selection and no arguments are given, so every stored row is returned.
        return querry(context, null, null, "");
    }


}
