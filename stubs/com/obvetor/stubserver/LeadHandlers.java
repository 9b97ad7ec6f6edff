// Stands in for the app's back end: exhibitors' leads (badge scans) upload and download.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class LeadHandlers {
    private final State state;

    LeadHandlers(State state) {
        this.state = state;
    }

    /**
     * lead/synLGToAppV3.do {EVENTEDITIONID, COMPANYPROFILEID, UPDATETIME}: the company's leads synced since
     * UPDATETIME, with the scanned visitor's details and PARTICIPANTTAGS, as RESULT/DESC/RESULTLIST.
     */
    Object download(StubServer.Req req) throws StubServer.SignOut {
        String company = req.p("COMPANYPROFILEID");
        String reason = refuse(state.session(req.token), req.p("EVENTEDITIONID"), company);
        if (reason != null) return StubServer.upper("FAIL", reason);
        String since = req.p("UPDATETIME");
        JSONArray list = new JSONArray();
        synchronized (state) {
            for (JSONObject lead : state.leads.values()) {
                if (lead.getString("COMPANYPROFILEID").equals(company) && lead.getString("SYNTIME").compareTo(since) >= 0) {
                    // the app keeps SCANTIME and SYNTIME as milliseconds
                    JSONObject out = new JSONObject(new java.util.LinkedHashMap<>(lead));
                    out.put("SCANTIME", millis(lead.getString("SCANTIME")));
                    out.put("SYNTIME", millis(lead.getString("SYNTIME")));
                    list.add(out);
                }
            }
        }
        JSONObject out = StubServer.upper("OK", "");
        out.put("RESULTLIST", list);
        return out;
    }

    /**
     * lead/synDataV3.do, a JSON array of {USERID, SCANTEXT, SCANTYPE, COMPANYPROFILEID, SCANDATE, SYNDATE,
     * EVENTEDITIONID, CUSTOMPHONE, CUSTOMEMAIL, OPERATORID}: stores the leading valid items; LENGTH counts them and
     * IDS joins their USERIDs with ':'. RESULT is OK only when all were stored.
     */
    Object upload(StubServer.Req req) throws StubServer.SignOut {
        JSONObject user = state.session(req.token);
        JSONArray items = JSON.parseArray(req.body);
        List<String> ids = new ArrayList<>();
        String reason = null;
        for (int i = 0; i < items.size() && reason == null; i++) {
            JSONObject item = items.getJSONObject(i);
            reason = refuse(user, item.getString("EVENTEDITIONID"), item.getString("COMPANYPROFILEID"));
            if (reason == null && (empty(item.getString("USERID")) || !String.valueOf(item.getString("SCANTYPE")).matches("[012]"))) {
                reason = "A lead needs a scanned code and a rating";
            }
            if (reason == null) {
                store(state, item, State.now());
                ids.add(item.getString("USERID"));
            }
        }
        JSONObject out = reason == null
                ? StubServer.upper("OK", "{\"EN\":\"" + ids.size() + " leads synced\",\"ZH-CN\":\"已同步" + ids.size() + "条线索\"}")
                : StubServer.upper("FAIL", reason);
        out.put("LENGTH", ids.size());
        out.put("IDS", String.join(":", ids));
        return out;
    }

    /** Why the user may not touch this company's leads at this edition, or null. */
    private String refuse(JSONObject user, String edition, String company) {
        JSONObject c = state.companies.get(company);
        if (c == null || !user.getJSONArray("companyProfileIds").contains(company)) return "Not an exhibitor account of this company";
        if (!c.getString("eventEditionId").equals(edition)) return "The company does not exhibit at this event";
        return null;
    }

    static String millis(String time) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime());
        } catch (java.text.ParseException e) {
            return time;
        }
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Upserts an uploaded item as a lead; a visitor's badge code brings in the visitor's details and tags. */
    static void store(State state, JSONObject item, String synTime) {
        String company = item.getString("COMPANYPROFILEID");
        String code = item.getString("USERID");
        JSONObject lead = new JSONObject(true);
        lead.put("USERID", code);
        lead.put("EVENTEDITIONID", item.getString("EVENTEDITIONID"));
        lead.put("COMPANYPROFILEID", company);
        lead.put("COMPANYREF", state.companies.get(company).getString("companyRef"));
        lead.put("SCANTYPE", item.getString("SCANTYPE"));
        lead.put("REMARK", item.getString("SCANTEXT"));
        lead.put("SCANTIME", item.getString("SCANDATE"));
        lead.put("SYNTIME", synTime);
        lead.put("OPERATORID", item.getString("OPERATORID"));
        lead.put("MOBILEPHONE", item.getString("CUSTOMPHONE"));
        lead.put("EMAIL", item.getString("CUSTOMEMAIL"));
        JSONObject v = state.visitors.get(code);
        if (v != null && v.getString("eventEditionId").equals(item.getString("EVENTEDITIONID"))) {
            lead.put("NAME", v.getString("name"));
            lead.put("NICKNAME", v.getString("nickName"));
            lead.put("COMPANY", v.getString("company"));
            lead.put("JOBTITLE", v.getString("jobTitle"));
            if (empty(lead.getString("MOBILEPHONE"))) lead.put("MOBILEPHONE", v.getString("phone"));
            if (empty(lead.getString("EMAIL"))) lead.put("EMAIL", v.getString("email"));
            lead.put("ACCOUNTID", v.getString("accountId"));
            lead.put("IMACCOUNT", v.getString("imAccount"));
            lead.put("HEADIMG", v.getString("headImg"));
            JSONObject tags = new JSONObject(true);
            tags.put("tags", v.getJSONArray("tags").toJSONString());
            tags.put("barCode", code);
            tags.put("eventCode", state.event.getString("eventCode"));
            tags.put("source", "badge");
            tags.put("telephone", v.getString("phone"));
            tags.put("valid", true);
            JSONArray participantTags = new JSONArray();
            participantTags.add(tags);
            lead.put("PARTICIPANTTAGS", participantTags);
        }
        synchronized (state) {
            state.leads.put(company + "|" + code, lead);
        }
    }
}
