// Stands in for the app's back end: the event's editions.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class EventHandlers {
    private final State state;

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
}
