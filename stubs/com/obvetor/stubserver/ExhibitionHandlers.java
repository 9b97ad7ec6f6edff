// Stands in for the app's back end: an edition's news, venues, floor plans and exhibitor customer service.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

class ExhibitionHandlers {
    private final State state;

    ExhibitionHandlers(State state) {
        this.state = state;
    }

    /** api/getNewsByEventEdition.do {EventEditionIds (comma list), Language}: Result/ResultList, newest first. */
    Object news(StubServer.Req req) {
        java.util.List<String> ids = Arrays.asList(req.p("EventEditionIds").split(","));
        JSONArray list = new JSONArray();
        for (JSONObject n : state.list("news")) {
            if (!ids.contains(n.getString("eventEditionId"))) continue;
            JSONObject b = new JSONObject(true);
            b.put("Id", n.getString("newsId"));
            b.put("Title", State.text(n.getJSONObject("title"), req.p("Language")));
            b.put("Desc", State.text(n.getJSONObject("desc"), req.p("Language")));
            b.put("PictureUrl", "");
            b.put("CreateTime", n.getString("created"));
            b.put("EventEditionId", n.getString("eventEditionId"));
            b.put("EventCode", state.event.getString("eventCode"));
            b.put("Language", req.p("Language"));
            list.add(b);
        }
        list.sort((a, b) -> ((JSONObject) b).getString("CreateTime").compareTo(((JSONObject) a).getString("CreateTime")));
        return EventHandlers.result("OK", "ResultList", list);
    }

    /** api/getVenueList.do {EventEditionId}: Result/venueList (names bilingual JSON). */
    Object venues(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject v : state.list("venues")) {
            if (!v.getString("eventEditionId").equals(req.p("EventEditionId"))) continue;
            JSONObject b = new JSONObject(true);
            b.put("Id", v.getIntValue("venueId"));
            b.put("Name", v.getJSONObject("name").toJSONString());
            b.put("Desc", v.getJSONObject("desc").toJSONString());
            b.put("PictureUrl", v.getString("floorPlanUrl"));
            b.put("EventEditionType", v.getIntValue("type"));
            b.put("EventEditionLink", v.getString("link"));
            list.add(b);
        }
        return EventHandlers.result("OK", "venueList", list);
    }

    /** api/getVenue.do {Id}: Result/Url, the venue's floor plan ("" when it has none). */
    Object venue(StubServer.Req req) {
        for (JSONObject v : state.list("venues")) {
            if (String.valueOf(v.getIntValue("venueId")).equals(req.p("Id"))) {
                return EventHandlers.result("OK", "Url", v.getString("floorPlanUrl"));
            }
        }
        return EventHandlers.result("ERROR", "Url", null);
    }

    /** api/getExhibitionsCustomerList.do {userId, sessionId, companyProfileId}: result/resultList, the users who staff that exhibitor. */
    Object customerService(StubServer.Req req) {
        if (state.userById(req.p("userId")) == null) return StubServer.lower("ERROR", "unknown user");
        JSONArray list = new JSONArray();
        JSONObject company = state.companies.get(req.p("companyProfileId"));
        for (JSONObject u : state.list("users")) {
            if (company == null || !u.getJSONArray("companyProfileIds").contains(req.p("companyProfileId"))) continue;
            JSONObject b = new JSONObject(true);
            b.put("userId", u.getString("userId"));
            b.put("imAccount", u.getString("imAccount"));
            b.put("nickName", u.getString("nickName"));
            b.put("headImgUrl", u.getString("headImgUrl"));
            b.put("companyName", State.text(company.getJSONObject("name"), "EN"));
            list.add(b);
        }
        JSONObject o = StubServer.lower("OK", "");
        o.put("resultList", list);
        return o;
    }
}
