// Stands in for the app's back end: SMS verification codes, sign-in (SMS, WeChat), identity, authorisation codes and account settings.
package com.obvetor.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AccountHandlers {
    private final State state;

    AccountHandlers(State state) {
        this.state = state;
    }

    /** api/v5/oe/sendCode {phone, areaCode}: writes a six-digit code to the log, answers result/resultDesc. */
    Object sendCode(StubServer.Req req) {
        String phone = req.p("phone");
        String areaCode = req.p("areaCode");
        if (!phone.matches("\\d{5,15}") || !areaCode.matches("\\d{1,4}")) {
            return StubServer.lower("FAIL", "Please enter a valid phone number");
        }
        state.sendCode(areaCode, phone);
        return StubServer.lower("OK", "The verification code has been sent");
    }

    /**
     * api/v6/live/login {loginType, phone, areaCode, requestId, verificationCode | openid, showBindExhibitor}:
     * code 0 with the user and a new token in data.
     */
    Object login(StubServer.Req req) {
        String type = req.p("loginType");
        JSONObject user;
        boolean existed = true;
        if ("0".equals(type)) {
            String phone = req.p("phone");
            String areaCode = req.p("areaCode");
            if (!state.useCode(areaCode, phone, req.p("verificationCode"))) {
                return StubServer.code(1, "The verification code is wrong or has expired", null);
            }
            user = state.user(areaCode, phone);
            if (user == null) {
                existed = false;
                user = state.register(areaCode, phone);
            }
        } else if ("2".equals(type)) {
            user = state.userByOpenid(req.p("openid"));
            if (user == null) return StubServer.code(2, "This WeChat account is not bound to a phone number", null);
        } else if ("1".equals(type)) {
            // the carrier's one-key sign-in service cannot be reached from here to verify loginToken
            return StubServer.code(3, "One-key sign-in is not available; sign in with an SMS code", null);
        } else {
            return StubServer.code(4, "Unknown loginType", null);
        }
        if (user.getBooleanValue("disabled")) return StubServer.code(403, "This account is disabled", null);
        JSONObject session = state.signIn(user);
        return StubServer.code(0, "success", userData(user, session, type, existed, "1".equals(req.p("showBindExhibitor"))));
    }


    /** The user of an older endpoint's {userId, sessionId}, or SignOut ("INVALID"). */
    private JSONObject member(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = state.member(req.p("userId"), req.p("sessionId"));
        if (u == null) throw new StubServer.SignOut(410, "Not signed in or the sign-in has expired");
        return u;
    }

    /** api/getEventCodeAndCategory.do {userId, sessionId}: the user's chosen events and categories. */
    Object eventCodeAndCategory(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = member(req);
        JSONObject r = new JSONObject(true);
        r.put("showeventList", pairs("eventCode", u.getJSONArray("eventCodes")));
        r.put("showcategoryList", pairs("categoryId", u.getJSONArray("categoryIds")));
        JSONObject o = StubServer.lower("OK", "success");
        o.put("resultList", r);
        return o;
    }

    private static JSONArray pairs(String key, JSONArray values) {
        JSONArray a = new JSONArray();
        if (values != null) for (Object v : values) a.add(new JSONObject().fluentPut(key, v));
        return a;
    }

    /** api/modifyEventCodeAndCategory.do {preference="CODE,…,", intention="ID,…,"}: stores the choices. */
    Object modifyEventCodeAndCategory(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = member(req);
        u.put("eventCodes", list(req.p("preference")));
        u.put("categoryIds", list(req.p("intention")));
        return StubServer.lower("OK", "success");
    }

    private static JSONArray list(String csv) {
        JSONArray a = new JSONArray();
        for (String v : csv.split(",")) if (!v.trim().isEmpty()) a.add(v.trim());
        return a;
    }

    /** api/getCategoryByEventCodeOV2.do {time}: interest categories of the events changed after time, and the time of this answer. */
    Object categories(StubServer.Req req) {
        String since = req.p("time");
        JSONArray list = new JSONArray();
        for (JSONObject c : state.categories) if (c.getString("updated").compareTo(since) > 0) list.add(c);
        JSONObject r = new JSONObject(true);
        r.put("time", State.now());
        r.put("categoryList", list);
        JSONObject o = StubServer.lower("OK", "success");
        o.put("resultList", r);
        return o;
    }

    /** api/modifyIdentity.do {identityType "visitor"|…, recommender}. */
    Object modifyIdentity(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = member(req);
        int type = IDENTITIES.indexOf(req.p("identityType").toUpperCase());
        if (type < 0) return StubServer.lower("FAIL", "Unknown identity");
        u.put("identityType", type);
        if (!req.p("recommender").isEmpty()) u.put("recommender", req.p("recommender"));
        return StubServer.lower("OK", "success");
    }

    private static final java.util.List<String> IDENTITIES = java.util.Arrays.asList("UNSELECTED", "AXON", "VISITOR", "STAFF");

    /**
     * api/bindingPasscode.do: {passCode, isService} binds the company whose code it is (the user becomes an exhibitor);
     * {companyProfileId, isUnbundled=0} gives a bound company a new code.
     */
    Object bindingPasscode(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = member(req);
        JSONArray bound = u.getJSONArray("companyProfileIds");
        JSONObject c;
        if (!req.p("companyProfileId").isEmpty()) {
            c = state.companies.get(req.p("companyProfileId"));
            if (c == null || !bound.contains(c.getString("companyProfileId"))) return StubServer.lower("FAIL", "This company is not bound to you");
            c.put("passcode", state.newPasscode());
        } else {
            c = state.companyByPasscode(req.p("passCode"));
            if (c == null) return StubServer.lower("FAIL", "The authorisation code is wrong");
            if (!bound.contains(c.getString("companyProfileId"))) bound.add(c.getString("companyProfileId"));
            u.put("identityType", 1);
        }
        return passcodeResp(c, "The authorisation code is " + c.getString("passcode"));
    }

    /** api/getPasscodeByCompanyProfileId.do {companyProfileId}: the current code of a company the user is bound to. */
    Object passcodeOf(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = member(req);
        JSONObject c = state.companies.get(req.p("companyProfileId"));
        if (c == null || !u.getJSONArray("companyProfileIds").contains(req.p("companyProfileId"))) {
            return StubServer.lower("FAIL", "This company is not bound to you");
        }
        return passcodeResp(c, "success");
    }

    private JSONObject passcodeResp(JSONObject c, String desc) {
        JSONObject r = new JSONObject(true);
        for (String k : new String[]{"companyProfileId", "eventEditionId", "companyRef", "standRef", "passcode", "created"}) r.put(k, c.getString(k));
        r.put("companyName", c.getJSONObject("name").toJSONString());
        JSONObject o = StubServer.lower("OK", desc);
        o.put("resultList", r);
        return o;
    }

    /** api/v4/userAuthToAPP {code, scope}: the WeChat account that issued the code, and whether a user has bound it. */
    Object userAuthToApp(StubServer.Req req) {
        JSONObject wx = state.wechatByCode(req.p("code"));
        if (wx == null) return StubServer.lower("FAIL", "WeChat authorisation failed");
        JSONObject r = new JSONObject(true);
        r.put("existBind", state.userByOpenid(wx.getString("openid")) != null);
        for (String k : new String[]{"openid", "unionid", "nickname", "headimgurl"}) r.put(k, wx.getString(k));
        JSONObject o = StubServer.lower("OK", "success");
        o.put("resultList", new JSONArray().fluentAdd(r));
        return o;
    }

    /** api/v4/bindWechatCheck {phone, areaCode, verificationCode, openid, unionid, nickname, headimgurl}: binds WeChat to that phone's user. */
    Object bindWechatCheck(StubServer.Req req) {
        String phone = req.p("phone");
        String areaCode = req.p("areaCode");
        if (!state.useCode(areaCode, phone, req.p("verificationCode"))) {
            return StubServer.lower("FAIL", "The verification code is wrong or has expired");
        }
        if (state.userByOpenid(req.p("openid")) != null) return StubServer.lower("FAIL", "This WeChat account is already bound");
        JSONObject u = state.user(areaCode, phone);
        boolean existed = u != null;
        if (u == null) u = state.register(areaCode, phone);
        u.put("openid", req.p("openid"));
        u.put("unionid", req.p("unionid"));
        u.put("wxNickname", req.p("nickname"));
        JSONObject r = new JSONObject(true);
        r.put("openid", req.p("openid"));
        r.put("isExistBind", existed);
        JSONObject o = StubServer.lower("OK", "success");
        o.put("resultList", r);
        return o;
    }

    /** api/v4/untieBindWechat {phone, areaCode, verificationCode}: unbinds WeChat from the signed-in user. */
    Object untieBindWechat(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = member(req);
        if (!state.useCode(req.p("areaCode"), req.p("phone"), req.p("verificationCode"))) {
            return StubServer.lower("FAIL", "The verification code is wrong or has expired");
        }
        u.put("openid", "");
        u.put("unionid", "");
        u.put("wxNickname", "");
        return StubServer.lower("OK", "success");
    }

    /** api/v4/isSwitchPrivacy {isOpen}. */
    Object switchPrivacy(StubServer.Req req) throws StubServer.SignOut {
        member(req).put("privacy", Boolean.parseBoolean(req.p("isOpen")));
        return StubServer.lower("OK", "success");
    }

    /** api/saveOrUpdateInfo.do {userId, sessionId, nickName, position, region, headImgUrl, type}: the profile's fields; empty ones are refused. */
    Object saveOrUpdateInfo(StubServer.Req req) throws StubServer.SignOut {
        JSONObject u = member(req);
        for (String k : new String[]{"nickName", "position", "region"}) {
            if (req.p(k).isEmpty()) return StubServer.lower("FAIL", k + " is required");
        }
        for (String k : new String[]{"nickName", "position", "region", "headImgUrl"}) if (!req.p(k).isEmpty()) u.put(k, req.p(k));
        return StubServer.lower("OK", "success");
    }

    /** api/v6/live/logout (token header): ends that session. */
    Object logout(StubServer.Req req) throws StubServer.SignOut {
        state.session(req.token);
        state.signOut(req.token);
        return StubServer.code(0, "success", null);
    }

    /** api/v5/version/getNewVersion {type, versionNo}: the newest published build; its download path only when it is newer than versionNo. */
    Object newVersion(StubServer.Req req) {
        JSONObject v = state.latestVersion.clone();
        int no = req.p("versionNo").matches("\\d+") ? Integer.parseInt(req.p("versionNo")) : 0;
        if (v.getIntValue("versionNo") <= no) v.remove("path");
        JSONObject o = StubServer.lower("OK", "success");
        o.put("resultList", v);
        return o;
    }

    /** GET agreement/userAgreement.html: the user agreement page that the login screen links to. */
    Object userAgreement(StubServer.Req req) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>User agreement</title></head><body><h1>User agreement</h1>"
                + "<p>By using this app you agree to use it for the exhibition only, to keep your sign-in to yourself, and that the"
                + " leads, notes and cards you collect are stored on your account.</p></body></html>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    JSONObject userData(JSONObject u, JSONObject session, String loginType, boolean existed, boolean withCompanies) {
        JSONObject d = new JSONObject(true);
        d.put("loginType", loginType);
        d.put("userId", u.getString("userId"));
        d.put("sessionId", session.getString("sessionId"));
        d.put("token", session.getString("token"));
        d.put("imAccount", u.getString("imAccount"));
        d.put("imToken", u.getString("imToken"));
        d.put("areaCode", u.getString("areaCode"));
        d.put("phoneNumber", u.getString("phone"));
        d.put("areaCodeAndPhone", "+" + u.getString("areaCode") + " " + u.getString("phone"));
        for (String k : new String[]{"companyName", "fullCardNumber", "headImgUrl", "nickName", "position", "region",
                "department", "openid", "unionid", "wxNickname", "email", "fullName"}) {
            d.put(k, u.getString(k));
        }
        d.put("wxHeadImgUrl", u.getString("headImgUrl"));
        d.put("identityType", u.getIntValue("identityType"));
        d.put("isExistAccount", existed ? 1 : 0);
        d.put("registered", 1);
        d.put("completed", u.getString("fullName") == null ? 0 : 1);
        JSONArray list = new JSONArray();
        if (withCompanies) {
            for (Object id : u.getJSONArray("companyProfileIds")) {
                JSONObject c = state.companies.get(id);
                JSONObject e = state.editions.get(c.getString("eventEditionId"));
                JSONObject p = new JSONObject(true);
                p.put("companyProfileId", c.getString("companyProfileId"));
                p.put("companyName", c.getJSONObject("name").toJSONString());
                p.put("companyRef", c.getString("companyRef"));
                p.put("standRef", c.getString("standRef"));
                p.put("passcode", c.getString("passcode"));
                p.put("created", c.getString("created"));
                p.put("eventEditionId", e.getString("eventEditionId"));
                p.put("eventEditionName", e.getJSONObject("name").toJSONString());
                p.put("userId", u.getString("userId"));
                p.put("sessionId", session.getString("sessionId"));
                list.add(p);
            }
        }
        d.put("companyProfileList", list);
        return d;
    }
}
