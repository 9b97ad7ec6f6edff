// Stands in for the app's back end: an edition's conference sessions, their types, dates and speakers (api/v5/session/...).
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class SessionHandlers {
    private final State state;

    SessionHandlers(State state) {
        this.state = state;
    }

    /** The edition's sessions, by start time. */
    private List<JSONObject> sessions(String eventEditionId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : state.list("conferenceSessions")) {
            if (s.getString("eventEditionId").equals(eventEditionId)) list.add(s);
        }
        list.sort((a, b) -> a.getString("start").compareTo(b.getString("start")));
        return list;
    }

    private static JSONObject ok(Object resultList) {
        JSONObject o = StubServer.lower("OK", "");
        o.put("resultList", resultList);
        return o;
    }

    /** getBanner {eventEditionId}: the conference banners. */
    Object banner(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject b : state.list("sessionBanners")) {
            if (b.getString("eventEditionId").equals(req.p("eventEditionId"))) list.add(new JSONObject().fluentPut("imageUrl", b.getString("imageUrl")));
        }
        return ok(list);
    }

    /** getDateList {eventEditionId}: a JSON text of {"all": n, "yyyy-MM-dd": count, ...}, days in order. */
    Object dates(StubServer.Req req) {
        List<JSONObject> list = sessions(req.p("eventEditionId"));
        Map<String, Integer> days = new TreeMap<>();
        for (JSONObject s : list) days.merge(s.getString("start").substring(0, 10), 1, Integer::sum);
        JSONObject counts = new JSONObject(true);
        counts.put("all", list.size());
        counts.putAll(days);
        return ok(counts.toJSONString());
    }

    /** getCategoryList {eventEditionId, language}: the session types with their session counts. */
    Object categories(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject t : state.list("sessionTypes")) {
            if (!t.getString("eventEditionId").equals(req.p("eventEditionId"))) continue;
            int count = 0;
            for (JSONObject s : sessions(req.p("eventEditionId"))) if (s.getString("sessionTypeId").equals(t.getString("sessionTypeId"))) count++;
            JSONObject b = new JSONObject(true);
            b.put("sessionTypeId", t.getString("sessionTypeId"));
            b.put("name", State.text(t.getJSONObject("name"), req.p("language")));
            b.put("eventEditionId", t.getString("eventEditionId"));
            b.put("count", count);
            list.add(b);
        }
        return ok(list);
    }

    /** getPersonList {eventeditionId, language}: the speakers of the edition's sessions. */
    Object persons(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject p : state.list("speakers")) {
            if (!p.getString("eventEditionId").equals(req.p("eventeditionId"))) continue;
            JSONObject b = new JSONObject(true);
            b.put("personId", p.getString("personId"));
            b.put("name", State.text(p.getJSONObject("name"), req.p("language")));
            b.put("portrait", "");
            b.put("companyName", p.getString("companyName"));
            list.add(b);
        }
        return ok(list);
    }

    /** getSessionList {eventEditionId, queryDate?, sessionTypeId?, language, pageSize, pageNo (from 1)}: one page and the page count. */
    Object sessionList(StubServer.Req req) {
        List<JSONObject> match = new ArrayList<>();
        for (JSONObject s : sessions(req.p("eventEditionId"))) {
            if (!req.p("queryDate").isEmpty() && !s.getString("start").startsWith(req.p("queryDate"))) continue;
            if (!req.p("sessionTypeId").isEmpty() && !s.getString("sessionTypeId").equals(req.p("sessionTypeId"))) continue;
            match.add(s);
        }
        int size = Math.max(1, Integer.parseInt(req.p("pageSize")));
        int page = Math.max(1, Integer.parseInt(req.p("pageNo")));
        JSONArray rows = new JSONArray();
        for (JSONObject s : match.subList(Math.min(match.size(), (page - 1) * size), Math.min(match.size(), page * size))) {
            JSONObject b = new JSONObject(true);
            b.put("sessionId", s.getString("sessionId"));
            b.put("name", State.text(s.getJSONObject("name"), req.p("language")));
            b.put("startDate", EventHandlers.millis(s.getString("start")));
            b.put("endDate", EventHandlers.millis(s.getString("end")));
            b.put("location", s.getString("location"));
            b.put("imageUrl", "");
            rows.add(b);
        }
        JSONObject result = new JSONObject(true);
        result.put("totalPage", (match.size() + size - 1) / size);
        result.put("sessionList", rows);
        return ok(result);
    }
}
