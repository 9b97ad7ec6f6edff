// Stands in for the app's back end: its in-memory state (seeded from seed.json), sessions and SMS codes.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class State {
    private static final String SEED = "com/obvetor/stubserver/seed.json";
    private static final long CODE_TTL = 5 * 60 * 1000L;
    private static final long SESSION_TTL = 30L * 24 * 3600 * 1000;

    final JSONObject event;
    /** The seed as read, for the handlers that keep their own areas' seed keys. */
    final JSONObject seed;
    final Map<String, JSONObject> editions = new LinkedHashMap<>();
    final Map<String, JSONObject> companies = new LinkedHashMap<>();
    final Map<String, JSONObject> visitors = new HashMap<>();
    private final List<JSONObject> users = new ArrayList<>();
    /** Leads by COMPANYPROFILEID + "|" + USERID, in the reed upper-case shape. */
    final Map<String, JSONObject> leads = new LinkedHashMap<>();
    /** Sessions by token: userId, sessionId, expires, and revoked (409) once the user signs in again. */
    private final Map<String, JSONObject> sessions = new HashMap<>();
    /** SMS codes by areaCode + phone: code, sent (millis). */
    private final Map<String, String[]> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** WeChat accounts by the auth code WeChat hands the app for them: openid, unionid, nickname, headimgurl. */
    private final Map<String, JSONObject> wechat = new HashMap<>();
    /** The newest published build (versionNo, versionName, path, versionDescription). */
    final JSONObject latestVersion;
    /** Interest categories of the events (categoryId, eventCode, bilingual name, isDeleted, updated). */
    final List<JSONObject> categories;
    /** Membership rules: levels, daily tasks, welcome coupons. */
    final JSONObject vip;


    private State(JSONObject seed) {
        this.seed = seed;
        event = seed.getJSONObject("event");
        for (JSONObject o : list(seed, "editions")) editions.put(o.getString("eventEditionId"), o);
        for (JSONObject o : list(seed, "companies")) companies.put(o.getString("companyProfileId"), o);
        for (JSONObject o : list(seed, "visitors")) visitors.put(o.getString("badgeCode"), o);
        users.addAll(list(seed, "users"));
        for (JSONObject o : list(seed, "sessions")) sessions.put(o.getString("token"), o);
        for (JSONObject o : list(seed, "leads")) LeadHandlers.store(this, o, now());
        for (JSONObject o : list(seed, "wechat")) wechat.put(o.getString("code"), o);
        latestVersion = seed.getJSONObject("appVersion");
        categories = list(seed, "categories");
        vip = seed.getJSONObject("vip");
    }

    private static List<JSONObject> list(JSONObject seed, String key) {
        return seed.getJSONArray(key).toJavaList(JSONObject.class);
    }

    /** A seed list, empty when the seed has none. */
    List<JSONObject> list(String key) {
        return seed.containsKey(key) ? list(seed, key) : new ArrayList<>();
    }

    /** Reads stubs/com/obvetor/stubserver/seed.json under the working directory, else from the class path. */
    static State load() {
        try {
            File file = new File("stubs/" + SEED);
            InputStream in = file.isFile() ? new FileInputStream(file) : State.class.getClassLoader().getResourceAsStream(SEED);
            if (in == null) throw new IOException("seed not found: " + file.getAbsolutePath());
            try (InputStream s = in) {
                return new State(JSON.parseObject(readAll(s)));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String readAll(InputStream in) throws IOException {
        return readAll(in, StandardCharsets.UTF_8);
    }

    static String readAll(InputStream in, java.nio.charset.Charset charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), charset);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Picks the language entry of a bilingual {"EN","ZH-CN"} seed text. */
    static String text(JSONObject bilingual, String language) {
        return "zh-CN".equalsIgnoreCase(language) ? bilingual.getString("ZH-CN") : bilingual.getString("EN");
    }

    synchronized JSONObject user(String areaCode, String phone) {
        for (JSONObject u : users) {
            if (u.getString("areaCode").equals(areaCode) && u.getString("phone").equals(phone)) return u;
        }
        return null;
    }

    synchronized List<JSONObject> users() {
        return new ArrayList<>(users);
    }

    synchronized JSONObject userById(String userId) {
        for (JSONObject u : users) if (u.getString("userId").equals(userId)) return u;
        return null;
    }

    synchronized JSONObject userByOpenid(String openid) {
        for (JSONObject u : users) if (!openid.isEmpty() && openid.equals(u.getString("openid"))) return u;
        return null;
    }

    /** Signs a user up on a first sign-in by phone. */
    synchronized JSONObject register(String areaCode, String phone) {
        JSONObject u = new JSONObject(true);
        u.put("userId", "U-" + (users.size() + 1) + "-" + phone);
        u.put("areaCode", areaCode);
        u.put("phone", phone);
        u.put("identityType", 0);
        u.put("imAccount", "im_" + phone);
        u.put("imToken", UUID.randomUUID().toString());
        u.put("companyProfileIds", new JSONArray());
        users.add(u);
        StubServer.log("registered user " + u.getString("userId") + " for +" + areaCode + " " + phone);
        return u;
    }

    synchronized String sendCode(String areaCode, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(areaCode + phone, new String[]{code, String.valueOf(System.currentTimeMillis())});
        StubServer.log("SMS to +" + areaCode + " " + phone + ": verification code " + code);
        return code;
    }

    synchronized String smsCode(String areaCode, String phone) {
        String[] c = codes.get(areaCode + phone);
        return c == null ? null : c[0];
    }

    /** A code is good once, within five minutes of being sent. */
    synchronized boolean useCode(String areaCode, String phone, String code) {
        String[] c = codes.get(areaCode + phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_TTL) return false;
        codes.remove(areaCode + phone);
        return true;
    }

    /** A new session revokes the user's others (single sign-on: they get 409). */
    synchronized JSONObject signIn(JSONObject user) {
        String userId = user.getString("userId");
        for (Map.Entry<String, JSONObject> e : sessions.entrySet()) {
            JSONObject old = e.getValue();
            if (old.getString("userId").equals(userId) && !old.containsKey("revoked") && old.getString("expires").compareTo(now()) >= 0) {
                old.put("revoked", 409);
                StubServer.log("token " + e.getKey() + " of " + userId + " revoked: signed in elsewhere");
            }
        }
        JSONObject s = new JSONObject(true);
        s.put("token", UUID.randomUUID().toString());
        s.put("sessionId", UUID.randomUUID().toString());
        s.put("userId", userId);
        s.put("expires", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + SESSION_TTL)));
        sessions.put(s.getString("token"), s);
        StubServer.log("signed in " + userId + ", token " + s.getString("token"));
        return s;
    }

    /** Rejects a token this server revoked, whose user is disabled, or that expired; a token it never issued passes. */
    synchronized void check(String token) throws StubServer.SignOut {
        if (token != null && sessions.containsKey(token)) session(token);
    }

    /** The user of a valid token, or SignOut. */
    synchronized JSONObject session(String token) throws StubServer.SignOut {
        JSONObject s = token == null ? null : sessions.get(token);
        if (s == null) throw new StubServer.SignOut(410, "Not signed in or the sign-in has expired");
        JSONObject user = userById(s.getString("userId"));
        if (user.getBooleanValue("disabled")) throw new StubServer.SignOut(403, "This account is disabled");
        if (s.getString("expires").compareTo(now()) < 0) throw new StubServer.SignOut(410, "The sign-in has expired");
        if (s.containsKey("revoked")) throw new StubServer.SignOut(409, "Signed in on another device");
        return user;
    }

    /** The user of an older endpoint's userId + sessionId (a live, unrevoked session), else null. */
    synchronized JSONObject member(String userId, String sessionId) {
        for (JSONObject s : sessions.values()) {
            if (s.getString("sessionId").equals(sessionId) && s.getString("userId").equals(userId)
                    && !s.containsKey("revoked") && s.getString("expires").compareTo(now()) >= 0) return userById(userId);
        }
        return null;
    }

    synchronized void signOut(String token) {
        sessions.get(token).put("revoked", 410);
        StubServer.log("token " + token + " signed out");
    }

    synchronized JSONObject wechatByCode(String code) {
        return wechat.get(code);
    }

    synchronized JSONObject companyByPasscode(String passcode) {
        for (JSONObject c : companies.values()) if (c.getString("passcode").equalsIgnoreCase(passcode)) return c;
        return null;
    }

    synchronized String newPasscode() {
        String code;
        do code = String.format("%06d", random.nextInt(1000000)); while (companyByPasscode(code) != null);
        return code;
    }
}
