// Stands in for the app's back end: the online edition (popup posters, recommended videos, follows, live exhibitors,
// webinars and their viewers) and the cover store that the image-upload SDK posts to.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class LiveHandlers {
    private final State state;
    private final Map<String, JSONObject> liveExhibitors = new HashMap<>();
    private final Map<String, JSONObject> webinars = new LinkedHashMap<>();
    /** userId|type|objId of each follow or like. */
    private final Set<String> collects = new HashSet<>();
    /** Issued upload tokens: upToken -> key; uploaded covers: key -> content. */
    private final Map<String, String> upTokens = new HashMap<>();
    private final Map<String, byte[]> covers = new HashMap<>();
    /** Live-service viewers by thirdUserId: pass, head, name. */
    private final Map<String, JSONObject> viewers = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private int nextId = 100;

    LiveHandlers(State state) {
        this.state = state;
        for (Object o : state.seed.getJSONArray("liveExhibitors")) {
            liveExhibitors.put(((JSONObject) o).getString("companyProfileId"), (JSONObject) o);
        }
        for (Object o : state.seed.getJSONArray("webinars")) webinars.put(((JSONObject) o).getString("webinarId"), (JSONObject) o);
    }

    /** api/v5/oe/getOnlinePopupBanner {eventEditionId}: result/resultDesc and resultList, the edition's posters. */
    Object popupBanner(StubServer.Req req) {
        if (!state.editions.containsKey(req.p("eventEditionId"))) return StubServer.lower("FAIL", "Unknown event edition");
        JSONArray list = new JSONArray();
        for (Object o : state.seed.getJSONArray("onlinePosters")) {
            if (req.p("eventEditionId").equals(((JSONObject) o).getString("eventEditionId"))) list.add(o);
        }
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", list);
        return out;
    }

    /** api/v6/live/recommend/getEventEditionVideoList {eventEditionId, language}: the edition's videos, collected for the caller. */
    synchronized Object videoList(StubServer.Req req) throws StubServer.SignOut {
        String userId = state.session(req.token).getString("userId");
        JSONArray data = new JSONArray();
        for (Object o : state.seed.getJSONArray("liveVideos")) {
            JSONObject v = (JSONObject) o;
            if (!v.getString("eventEditionId").equals(req.p("eventEditionId"))) continue;
            JSONObject b = new JSONObject(true);
            for (String k : new String[]{"liveVideoId", "eventEditionId", "topic", "playUrl", "coverUrl"}) b.put(k, v.get(k));
            b.put("collected", collects.contains(userId + "|6|" + v.getString("liveVideoId")) ? 1 : 0);
            data.add(b);
        }
        return StubServer.code(0, "success", data);
    }

    /** api/v6/live/account/collectTargetId, JSON {isCollected 1|0, objId, type (1 exhibitor, 6 video), userId}: the caller's own follow. */
    synchronized Object collect(StubServer.Req req) throws StubServer.SignOut {
        JSONObject dto = JSON.parseObject(req.body);
        String userId = state.session(req.token).getString("userId");
        if (!userId.equals(dto.getString("userId"))) return StubServer.code(1, "userId is not the signed-in user", null);
        String key = userId + "|" + dto.getIntValue("type") + "|" + dto.getString("objId");
        if (dto.getIntValue("isCollected") == 1) collects.add(key);
        else collects.remove(key);
        return StubServer.code(0, "success", null);
    }

    /** api/v6/live/exhibitor/getExhibitorDetail {companyProfileId, language, userId?}: follow count and state, cover, profile gate. */
    synchronized Object exhibitorDetail(StubServer.Req req) {
        String id = req.p("companyProfileId");
        JSONObject e = liveExhibitors.get(id);
        if (e == null || !state.companies.containsKey(id)) return StubServer.code(1, "Unknown exhibitor", null);
        int count = 0;
        for (String c : collects) if (c.endsWith("|1|" + id)) count++;
        JSONObject user = state.userById(req.p("userId"));
        JSONObject d = new JSONObject(true);
        d.put("collect", count);
        d.put("collected", collects.contains(req.p("userId") + "|1|" + id) ? 1 : 0);
        // the viewer's own profile must hold a name, company and position before watching
        d.put("completed", user != null && !user.getString("fullName").isEmpty() && !user.getString("companyName").isEmpty()
                && !user.getString("position").isEmpty() ? 1 : 0);
        d.put("coverUrl", e.getString("coverUrl"));
        d.put("description", State.text(e.getJSONObject("description"), req.p("language")));
        d.put("published", e.getIntValue("published"));
        return StubServer.code(0, "success", d);
    }

    /** api/v6/live/account/getUserInformation {userId}: the user's card for calls and chats. */
    Object userInformation(StubServer.Req req) {
        JSONObject u = state.userById(req.p("userId"));
        if (u == null) return StubServer.code(1, "Unknown user", null);
        JSONObject d = new JSONObject(true);
        d.put("userId", u.getString("userId"));
        d.put("headImgUrl", u.getString("headImgUrl"));
        d.put("nickname", u.getString("nickName"));
        d.put("imAccount", u.getString("imAccount"));
        return StubServer.code(0, "success", d);
    }

    /** api/v6/live/vhall/userRegisterUpdate {thirdUserId, head, name}: registers the viewer on the live service, data {thirdUserId, pass}. */
    synchronized Object registerViewer(StubServer.Req req) throws StubServer.SignOut {
        String userId = state.session(req.token).getString("userId");
        if (!userId.equals(req.p("thirdUserId"))) return StubServer.code(1, "thirdUserId is not the signed-in user", null);
        JSONObject v = viewers.get(userId);
        if (v == null) {
            v = new JSONObject(true);
            v.put("thirdUserId", userId);
            v.put("pass", UUID.randomUUID().toString().substring(0, 12));
            viewers.put(userId, v);
        }
        v.put("head", req.p("head"));
        v.put("name", req.p("name"));
        JSONObject d = new JSONObject(true);
        d.put("thirdUserId", userId);
        d.put("pass", v.getString("pass"));
        return StubServer.code(0, "success", d);
    }

    /** api/v6/live/vhall/getAccessToken: a broadcast token for the caller. */
    synchronized Object accessToken(StubServer.Req req) throws StubServer.SignOut {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, state.session(req.token).getString("userId"));
        JSONObject d = new JSONObject(true);
        d.put("accessToken", token);
        d.put("timeLeft", 7200);
        return StubServer.code(0, "success", d);
    }

    /** api/v6/live/upload/getQiNiuToken {suffix}: an upload token for one cover key; the covers are served from this host. */
    synchronized Object uploadToken(StubServer.Req req) throws StubServer.SignOut {
        state.session(req.token);
        if (!req.p("suffix").matches("[A-Za-z0-9]{1,5}")) return StubServer.code(1, "Unsupported file type", null);
        String key = newKey(req.p("suffix"));
        JSONObject d = new JSONObject(true);
        d.put("upToken", issue(key));
        d.put("key", key);
        d.put("domain", "http://" + req.host + "/");
        return StubServer.code(0, "success", d);
    }

    /** api/getQiniuToken.do {pic_Suffix}: the older endpoint's upload token and key (pictureUrl), for the same upload. */
    synchronized Object qiniuToken(StubServer.Req req) throws StubServer.SignOut {
        state.session(req.token);
        if (!req.p("pic_Suffix").matches("[A-Za-z0-9]{1,5}")) return StubServer.lower("FAIL", "Unsupported file type");
        String key = newKey(req.p("pic_Suffix"));
        JSONObject d = new JSONObject(true);
        d.put("upToken", issue(key));
        d.put("pictureUrl", key);
        JSONObject out = StubServer.lower("OK", "success");
        out.put("resultList", d);
        return out;
    }

    private static String newKey(String suffix) {
        return "covers/" + UUID.randomUUID() + "." + suffix.toLowerCase();
    }

    /** A one-use upload token for key, as the upload (POST /) takes it. */
    private String issue(String key) {
        JSONObject policy = new JSONObject(true);
        policy.put("scope", "covers:" + key);
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        // The token copies the shape of a Qiniu upload token, with a URL-safe Base64 policy
        // holding scope "bucket:key" and a deadline in Unix seconds. The middle field, however, is
        // a random UUID and not an HMAC-SHA1 signature of the policy, so no secret key ever checks
        // it.
        String upToken = "stub:" + UUID.randomUUID() + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toJSONString().getBytes(StandardCharsets.UTF_8));
        upTokens.put(upToken, key);
        return upToken;
    }

    /** POST / (multipart token, key, file), as the upload SDK sends it: stores the cover under its token's key, answers {key, hash}. */
    synchronized Object upload(StubServer.Req req) {
        Map<String, String> parts = multipart(req.body);
        // Here a token is removed on its first use and its deadline is never read. Qiniu instead
        // accepts a token for repeated uploads until its deadline passes and rejects it after
        // that.
        String key = upTokens.remove(parts.get("token"));
        // A missing, unknown or already used token, a key that differs from the token's, or a
        // missing file part all end in null. Qiniu answers such an upload with an error status and
        // an error JSON body.
        if (key == null || !key.equals(parts.get("key")) || !parts.containsKey("file")) return null;
        byte[] content = parts.get("file").getBytes(StandardCharsets.ISO_8859_1);
        covers.put(key, content);
        JSONObject out = new JSONObject(true);
        out.put("key", key);
        // This hash is the hex of Arrays.hashCode over the stored bytes, not the Qiniu etag that
        // the real service returns, so the two values differ for the same file.
        out.put("hash", Integer.toHexString(java.util.Arrays.hashCode(content)));
        return out;
    }

    /** GET covers/{name}: an uploaded cover. */
    synchronized Object cover(StubServer.Req req) {
        return covers.get(req.path);
    }

    /** api/v6/live/vhall/createWebinar {companyProfileId, coverUrl, eventEditionId, startTime, subject, userId, pelvadorUserId, host}: data the webinar id. */
    synchronized Object createWebinar(StubServer.Req req) throws StubServer.SignOut {
        JSONObject user = state.session(req.token);
        if (!user.getString("userId").equals(req.p("userId"))) return StubServer.code(1, "userId is not the signed-in user", null);
        if (!user.getJSONArray("companyProfileIds").contains(req.p("companyProfileId"))) {
            return StubServer.code(2, "The user does not represent this exhibitor", null);
        }
        String cover = req.p("coverUrl").replaceFirst("^https?://[^/]+/", "");
        if (!covers.containsKey(cover)) return StubServer.code(3, "Upload a cover first", null);
        if (req.p("subject").isEmpty() || !req.p("startTime").matches("\\d+")) return StubServer.code(4, "subject and startTime are required", null);
        JSONObject w = new JSONObject(true);
        w.put("webinarId", "W-" + nextId++);
        for (String k : new String[]{"companyProfileId", "eventEditionId", "userId", "subject", "coverUrl", "startTime", "host"}) {
            w.put(k, req.p(k));
        }
        w.put("state", 1);
        webinars.put(w.getString("webinarId"), w);
        return StubServer.code(0, "success", w.getString("webinarId"));
    }

    /** api/v6/live/vhall/stopWebinar {webinarId}: ends the caller's live webinar, data the history id of its recording. */
    synchronized Object stopWebinar(StubServer.Req req) throws StubServer.SignOut {
        JSONObject w = webinars.get(req.p("webinarId"));
        if (w == null || !w.getString("userId").equals(state.session(req.token).getString("userId"))) {
            return StubServer.code(1, "Unknown webinar", null);
        }
        if (w.getIntValue("state") != 1) return StubServer.code(2, "The webinar is not live", null);
        w.put("state", 2);
        w.put("historyId", "H-" + nextId++);
        return StubServer.code(0, "success", w.getString("historyId"));
    }

    /** api/v6/live/vhall/webinarRecordCreate {historyId, webinarId, endTime}: keeps the recording as the replay (state 3), data its id. */
    synchronized Object recordCreate(StubServer.Req req) throws StubServer.SignOut {
        JSONObject w = webinars.get(req.p("webinarId"));
        if (w == null || !w.getString("userId").equals(state.session(req.token).getString("userId"))
                || !req.p("historyId").equals(w.getString("historyId"))) {
            return StubServer.code(1, "Unknown recording", null);
        }
        w.put("state", 3);
        w.put("endTime", req.p("endTime"));
        return StubServer.code(0, "success", nextId++);
    }

    /** The named fields of a multipart/form-data body (read as ISO-8859-1 text, so file bytes survive). */
    private static Map<String, String> multipart(String body) {
        Map<String, String> out = new HashMap<>();
        int nl = body.indexOf("\r\n");
        if (nl < 0) return out;
        String boundary = body.substring(0, nl);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find() || m.start() > head) continue;
            String value = part.substring(head + 4);
            out.put(m.group(1), value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
        }
        return out;
    }
}
