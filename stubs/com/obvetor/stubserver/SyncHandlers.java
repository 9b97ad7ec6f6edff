// Stands in for the app's back end: a user's IM relations (customer service, follows, fans) and uploaded business cards.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SyncHandlers {
    private final State state;
    /** Customer service user ids, shown to every user. */
    private final List<String> customerService = new ArrayList<>();
    /** Follows, oldest first: userId follows followId since time. */
    private final List<JSONObject> follows = new ArrayList<>();
    /** Business cards by businessCardId: userId and the card's fields. */
    private final Map<String, JSONObject> cards = new LinkedHashMap<>();
    private int nextId = 1;

    SyncHandlers(State state) {
        this.state = state;
        JSONObject seed;
        try (java.io.InputStream in = new java.io.File("stubs/com/obvetor/stubserver/seed.json").isFile()
                ? new java.io.FileInputStream("stubs/com/obvetor/stubserver/seed.json")
                : SyncHandlers.class.getClassLoader().getResourceAsStream("com/obvetor/stubserver/seed.json")) {
            seed = JSON.parseObject(State.readAll(in)).getJSONObject("imRelations");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        customerService.addAll(seed.getJSONArray("customerService").toJavaList(String.class));
        follows.addAll(seed.getJSONArray("follows").toJavaList(JSONObject.class));
    }

    private JSONObject contact(String userId) {
        JSONObject u = state.userById(userId);
        if (u == null) return null;
        JSONObject c = new JSONObject(true);
        c.put("userId", userId);
        c.put("identityType", u.getString("identityType"));
        c.put("imAccount", u.getString("imAccount"));
        c.put("nickName", u.getString("nickName"));
        c.put("headImgUrl", u.getString("headImgUrl"));
        c.put("region", u.getString("region"));
        c.put("isRemoved", 0);
        return c;
    }

    /**
     * api/getImRelationList.do {userId, isShowCustomerService, isShowFollow, isShowFans, isShowPotentialCustomer, isShowChatGroup, time}:
     * the relations asked for; follows and fans only those made after time ("yyyy-MM-dd HH:mm:ss").
     */
    synchronized Object relations(StubServer.Req req) {
        String userId = req.p("userId");
        if (state.userById(userId) == null) return StubServer.lower("FAIL", "no such user");
        String since = req.p("time");
        JSONObject lists = new JSONObject(true);
        JSONArray service = new JSONArray(), follow = new JSONArray(), fans = new JSONArray();
        if ("true".equals(req.p("isShowCustomerService"))) for (String id : customerService) if (contact(id) != null) service.add(contact(id));
        for (JSONObject f : follows) {
            if (f.getString("time").compareTo(since) <= 0) continue;
            if ("true".equals(req.p("isShowFollow")) && f.getString("userId").equals(userId)) follow.add(contact(f.getString("followId")));
            if ("true".equals(req.p("isShowFans")) && f.getString("followId").equals(userId)) fans.add(contact(f.getString("userId")));
        }
        follow.remove(null);
        fans.remove(null);
        lists.put("chatGroup", new JSONArray());
        lists.put("customerService", service);
        lists.put("potentialCustomer", new JSONArray());
        lists.put("myFollow", follow);
        lists.put("myFans", fans);
        lists.put("pageCount", 1);
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", lists);
        return out;
    }

    /** api/user/batchSaveOrUpdateBusinessCard.do, body {userId, data [card]}: saves each card; resultList {businessCardList [{businessCardId, name}]}. */
    synchronized Object saveCards(StubServer.Req req) {
        JSONObject body = JSON.parseObject(req.body);
        String userId = body.getString("userId");
        if (state.userById(userId) == null) return StubServer.lower("FAIL", "no such user");
        JSONArray saved = new JSONArray();
        for (Object o : body.getJSONArray("data")) {
            JSONObject card = (JSONObject) o;
            String id = card.getString("businessCardId");
            JSONObject old = id == null ? null : cards.get(id);
            if (old == null || !userId.equals(old.getString("userId"))) id = "BC-" + nextId++;
            card.put("businessCardId", id);
            card.put("userId", userId);
            cards.put(id, card);
            JSONObject r = new JSONObject(true);
            r.put("businessCardId", id);
            r.put("name", card.getString("name"));
            saved.add(r);
        }
        JSONObject list = new JSONObject(true);
        list.put("businessCardList", saved);
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", list);
        return out;
    }

    /** The user's cards on the server. */
    synchronized List<JSONObject> cards(String userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : cards.values()) if (userId.equals(c.getString("userId"))) out.add(c);
        return out;
    }
}
