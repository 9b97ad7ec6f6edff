// Stands in for the app's back end: the event's editions.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

class EventHandlers {
    private final State state;
    /** Collected items by userId, then type + "|" + objId: isCollected (collectTargetIds.do). */
    final Map<String, Map<String, Integer>> collects = new HashMap<>();

    EventHandlers(State state) {
        this.state = state;
    }

    /** api/v6/live/eventEdition/list {channel 1 online | 0 offline, language}: code/message/data, data the editions by sort. */
    Object editionList(StubServer.Req req) {
        String channel = req.p("channel");
        if (!channel.matches("[01]")) return StubServer.code(1, "channel must be 0 or 1", null);
        String language = req.p("language");
        JSONArray data = new JSONArray();
        for (JSONObject e : state.editions.values()) {
            if (e.getIntValue("channel") != Integer.parseInt(channel)) continue;
            JSONObject b = new JSONObject(true);
            b.put("eventEditionId", e.getString("eventEditionId"));
            b.put("eventCode", state.event.getString("eventCode"));
            b.put("eventEditionName", State.text(e.getJSONObject("name"), language));
            b.put("address", State.text(e.getJSONObject("address"), language));
            b.put("language", language);
            for (String k : new String[]{"channel", "sort", "eventYear", "startDate", "endDate", "email",
                    "isOpenLg", "isShowCompanyProfile", "bannerUrl", "mainPictureUrl"}) {
                b.put(k, e.get(k));
            }
            data.add(b);
        }
        data.sort((a, b) -> ((JSONObject) a).getIntValue("sort") - ((JSONObject) b).getIntValue("sort"));
        return StubServer.code(0, "success", data);
    }

    /** api/getEventCode.do: Result/ResultList, the event. */
    Object eventCodes(StubServer.Req req) {
        return result("OK", "ResultList", new JSONArray().fluentAdd(event(state)));
    }

    /** The event as a row of the app's Event table (also in an edition's basic data). */
    static JSONObject event(State state) {
        JSONObject e = new JSONObject(true);
        e.put("EventCode", state.event.getString("eventCode"));
        e.put("EventName", state.event.getJSONObject("name").toJSONString());
        e.put("IsShow", 1);
        return e;
    }

    /** api/getEventEditionByIds.do {Time}: Result/ResultList, every edition in the reed shape (bilingual texts as JSON). */
    Object editionsByIds(StubServer.Req req) {
        JSONArray list = new JSONArray();
        for (JSONObject e : state.editions.values()) list.add(edition(state, e));
        return result("OK", "ResultList", list);
    }

    /** An edition as a row of the app's EventEdition table (also in the edition's basic data). */
    static JSONObject edition(State state, JSONObject e) {
        JSONObject b = new JSONObject(true);
        b.put("Id", e.getString("eventEditionId"));
        b.put("EventCode", state.event.getString("eventCode"));
        b.put("Name", e.getJSONObject("name").toJSONString());
        b.put("Address", e.getJSONObject("address").toJSONString());
        b.put("Time", e.getString("startDate").substring(0, 10) + " - " + e.getString("endDate").substring(0, 10));
        b.put("StartTime", millis(e.getString("startDate")));
        b.put("EndTime", millis(e.getString("endDate")));
        b.put("Sort", e.getIntValue("sort"));
        b.put("PictureUrl", e.getString("mainPictureUrl"));
        b.put("IsShow", 1);
        b.put("PosterList", new JSONArray());
        b.put("BannerList", new JSONArray());
        return b;
    }

    /** api/collectTargetIds.do {userId, sessionId, objJson [{objId, isCollected, type}]}: stores each item's state. */
    Object collect(StubServer.Req req) {
        if (state.userById(req.p("userId")) == null) return StubServer.lower("ERROR", "unknown user");
        Map<String, Integer> mine;
        synchronized (collects) {
            mine = collects.computeIfAbsent(req.p("userId"), k -> new HashMap<>());
        }
        for (Object o : JSONArray.parseArray(req.p("objJson"))) {
            JSONObject c = (JSONObject) o;
            mine.put(c.getString("type") + "|" + c.getString("objId"), c.getIntValue("isCollected"));
        }
        return StubServer.lower("OK", "");
    }

    /** wxApi/v5/poster/getActivePosterApi {eventeditionId}: result/resultList, the edition's popup poster (null when none). */
    Object activePoster(StubServer.Req req) {
        JSONObject poster = null;
        for (JSONObject p : state.list("posters")) {
            if (p.getString("eventEditionId").equals(req.p("eventeditionId"))) poster = p;
        }
        JSONObject o = StubServer.lower("OK", "");
        o.put("resultList", poster);
        return o;
    }

    static JSONObject result(String result, String key, Object list) {
        JSONObject o = new JSONObject(true);
        o.put("Result", result);
        o.put(key, list);
        return o;
    }

    static long millis(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(date);
        }
    }
}
