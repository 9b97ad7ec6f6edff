/*
 * Serialises a list of Leads into a fastjson array string, with one object per lead under
 * upper-case keys, for data sync.
 */
package com.obvetor.reedlgs.common.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.utils.TimeTransformUtil;

import java.util.List;

public class RequestJson {

    /**
     * An empty list yields "[]", and a null list throws a NullPointerException at the loop.
     */
    public static String SynDataJson(List<Leads> leadList) {
        JSONArray resultMap = new JSONArray();
        for (Leads leads : leadList) {
            JSONObject jObj = new JSONObject();          //创建一个空的JSONObject
            try {
                jObj.put("USERID", leads.getUSERID());
                // SCANTEXT is filled from the lead's REMARK value, not from a separate scan-text
                // getter.
                jObj.put("SCANTEXT", leads.getREMARK());
                jObj.put("SCANTYPE", leads.getSCANTYPE());
                jObj.put("COMPANYPROFILEID", leads.getCOMPANYPROFILEID());
                jObj.put("SCANDATE", TimeTransformUtil.TimeChainDate(leads.getSCANTIME()));
                // SYNDATE is the current time in milliseconds, turned into a string and passed
                // through the same converter as SCANTIME. Each object reads the clock separately,
                // so entries in one batch may differ slightly.
                jObj.put("SYNDATE", TimeTransformUtil.TimeChainDate(""+System.currentTimeMillis()));
                jObj.put("EVENTEDITIONID", leads.getEVENTEDITIONID());
                jObj.put("CUSTOMPHONE", leads.getMOBILEPHONE());
                jObj.put("CUSTOMEMAIL", leads.getEMAIL());
                jObj.put("OPERATORID", leads.getOPERATORID());
            } catch (JSONException e) {
                // A failed put is only logged. The object is still added below with whatever keys
                // were set before the failure.
                e.printStackTrace();
            }
            resultMap.add(jObj);
        }
        return resultMap.toString();
    }
}
