// Stands in for the app's back end: scanned visitors' details, exhibitors' business-card holder, passcode cards,
// and the outside card-recognition (OCR) service, which this machine cannot provide.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

class CardHandlers {
    private static final String[] CARD_FIELDS = {"name", "phone", "position", "companyName", "address", "telephone", "fax",
            "website", "email", "postalCode", "type", "companyProfileId"};
    private final State state;
    /** Business cards by userId, then businessCardId. */
    private final Map<String, Map<String, JSONObject>> cards = new LinkedHashMap<>();
    private int nextCard;

    CardHandlers(State state) {
        this.state = state;
    }

    /** lead/getUserDataV3.do {USERIDS (comma list of badge codes), EVENTEDITIONID}: the visitors' contact details. */
    Object userData(StubServer.Req req) throws StubServer.SignOut {
        state.session(req.token);
        JSONArray list = new JSONArray();
        for (String code : req.p("USERIDS").split(",")) {
            JSONObject v = state.visitors.get(code.trim());
            if (v == null || !v.getString("eventEditionId").equals(req.p("EVENTEDITIONID"))) continue;
            JSONObject lead = new JSONObject(true);
            lead.put("USERID", code.trim());
            lead.put("NAME", v.getString("name"));
            lead.put("COMPANY", v.getString("company"));
            lead.put("JOBTITLE", v.getString("jobTitle"));
            lead.put("MOBILEPHONE", v.getString("phone"));
            lead.put("EMAIL", v.getString("email"));
            list.add(lead);
        }
        JSONObject out = StubServer.upper("OK", "");
        out.put("RESULTLIST", list);
        return out;
    }

    /** api/user/getBusinessCardList {companyProfileId, userId, sessionId}: the user's cards for that company. */
    Object cardList(StubServer.Req req) throws StubServer.SignOut {
        JSONObject user = user(req);
        if (user == null) return StubServer.lower("FAIL", "Not signed in");
        JSONArray list = new JSONArray();
        synchronized (cards) {
            for (JSONObject c : cards(user).values()) {
                if (c.getString("companyProfileId").equals(req.p("companyProfileId"))) list.add(c);
            }
        }
        return result(StubServer.lower("OK", ""), "businessCardList", list);
    }

    /** api/user/saveOrUpdateBusinessCard: a card needs a name and a phone; answers its businessCardId. */
    Object saveCard(StubServer.Req req) throws StubServer.SignOut {
        JSONObject user = user(req);
        if (user == null) return StubServer.lower("FAIL", "Not signed in");
        if (req.p("name").isEmpty() || !req.p("phone").matches("\\+?[0-9 -]{5,20}")) return StubServer.lower("FAIL", "A card needs a name and a phone number");
        JSONObject card = new JSONObject(true);
        synchronized (cards) {
            String id = req.p("businessCardId");
            if (id.isEmpty() || !cards(user).containsKey(id)) id = "BC-" + (++nextCard);
            card.put("businessCardId", id);
            for (String k : CARD_FIELDS) card.put(k, req.p(k));
            cards(user).put(id, card);
        }
        return result(StubServer.lower("OK", "Saved"), "businessCardId", card.getString("businessCardId"));
    }

    /** api/user/batchDeleteBusinessCard {businessCardIds (comma list)}: answers the ids it deleted. */
    Object deleteCards(StubServer.Req req) throws StubServer.SignOut {
        JSONObject user = user(req);
        if (user == null) return StubServer.lower("FAIL", "Not signed in");
        JSONArray deleted = new JSONArray();
        synchronized (cards) {
            for (String id : req.p("businessCardIds").split(",")) {
                if (cards(user).remove(id.trim()) != null) deleted.add(id.trim());
            }
        }
        return result(StubServer.lower("OK", ""), "delSuccessCardIdList", deleted);
    }

    /** api/recog.do: the outside card-recognition service is not here; it reads no card. */
    Object recognize(StubServer.Req req) {
        JSONObject message = new JSONObject(true);
        message.put("status", 1);
        message.put("value", "Card recognition is not available here; fill in the card by hand");
        JSONObject out = new JSONObject(true);
        out.put("message", message);
        out.put("cardsinfo", new JSONArray());
        return out;
    }

    /** The user of the request's token (the app's TokenInterceptor sends it); its userId param must agree. */
    private JSONObject user(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = state.session(req.token);
        return req.p("userId").isEmpty() || req.p("userId").equals(u.getString("userId")) ? u : null;
    }

    private Map<String, JSONObject> cards(JSONObject user) {
        return cards.computeIfAbsent(user.getString("userId"), k -> new LinkedHashMap<>());
    }

    private static JSONObject result(JSONObject out, String key, Object value) {
        JSONObject r = new JSONObject(true);
        r.put(key, value);
        out.put("resultList", r);
        return out;
    }
}
