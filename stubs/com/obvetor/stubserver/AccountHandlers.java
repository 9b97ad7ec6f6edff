// Stands in for the app's back end: SMS verification codes and sign-in.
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

    private JSONObject userData(JSONObject u, JSONObject session, String loginType, boolean existed, boolean withCompanies) {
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
