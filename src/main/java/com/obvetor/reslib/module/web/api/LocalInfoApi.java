/*
 * Answers page requests for locally stored state: the signed-in user, the selected event edition,
 * layout sizes and whether a guide page was seen. init must run first, because every method reads
 * the Context it stores. The user record is kept serialized in preferences under UserInfo and is
 * rebuilt from there on each call. Results go back through the CompletionHandler, except for
 * shouldShowGuidePage, which returns its value directly.
 */
package com.obvetor.reslib.module.web.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.sp.Sp;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;
import com.obvetor.reslib.common.bean.H5UserInfo;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.NotchUtil;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import org.json.JSONException;

public class LocalInfoApi extends BridgeApi {
    private Context context;
    private WebView mWebView;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that creates this
     * object, so posted work runs there and not on the bridge thread.
     */
    private Handler mainHandler = new Handler();

    //初始化
    @Override
    public void init(Context context, WebView webView) {
        this.context = context;
        this.mWebView = webView;
    }

    //获取用户信息
    @JavascriptInterface
    public void getUserInfo(Object msg, CompletionHandler handler) {
        UserBean user = (UserBean) ObjectSerializer.deserialize(Sp.getString(context, "UserInfo", ""));

        if (user != null) {
            // Only a chosen subset of UserBean fields is copied into H5UserInfo, so fields such as
            // imAccount are never sent to the page.
            H5UserInfo userInfo = new H5UserInfo();
            userInfo.setUserId(user.getUserId());
            userInfo.setAreaCode(user.getAreaCode());
            userInfo.setPhoneNumber(user.getPhoneNumber());
            userInfo.setSessionId(user.getSessionId());
            userInfo.setToken(user.getToken());
            userInfo.setNickName(user.getNickName());
            userInfo.setRegion(user.getRegion());
            userInfo.setHeadImgUrl(user.getHeadImgUrl());
            userInfo.setCompanyName(user.getCompanyName());
            userInfo.setPosition(user.getPosition());
            userInfo.setDepartment(user.getDepartment());
            userInfo.setFullName(user.getFullName());
            userInfo.setEmail(user.getEmail());
            handler.complete(JSONObject.toJSONString(userInfo));
        } else {
            // Reached only when user is null, so the page receives the JSON form of a null value
            // rather than an object.
            handler.complete(JSONObject.toJSONString(user));
        }
    }

    @JavascriptInterface
    public void updateUserInfo(Object msg) {
        UserBean user = (UserBean) ObjectSerializer.deserialize(Sp.getString(context, "UserInfo", ""));
        if (user != null) {
            // msg is expected to be a JSON object string. A key missing from it yields null from
            // getString, and that null overwrites the stored field.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(msg.toString());
            user.setUserId(jsonObject.getString("userId"));
            user.setAreaCode(jsonObject.getString("areaCode"));
            user.setDepartment(jsonObject.getString("department"));
            user.setCompanyName(jsonObject.getString("companyName"));
            user.setHeadImgUrl(jsonObject.getString("headImgUrl"));
            user.setNickName(jsonObject.getString("nickName"));
            user.setPhoneNumber(jsonObject.getString("phoneNumber"));
            user.setPosition(jsonObject.getString("position"));
            user.setRegion(jsonObject.getString("region"));
            user.setFullName(jsonObject.getString("fullName"));
            user.setEmail(jsonObject.getString("email"));
            user.setImAccount(jsonObject.getString("imAccount"));
            // sessionId and token are not touched here, so they keep their stored values when the
            // bean is saved back.
            BaseMyApplication.setUserInfo(context, user);
        }
    }

    @JavascriptInterface
    public void getEventEditionParams(Object msg, CompletionHandler handler) {
        try {
            SelectedEventEdition edition = JSON.parseObject(Sp.getString(context, "HOME_SELECTED_EVENTEDITIONID"), SelectedEventEdition.class);
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            // Without a stored edition the two ids are left out, but hideH5NavBar and language are
            // still sent.
            if (edition != null) {
                jsonObject.put("eventEditionId", edition.EventEditionId);
                jsonObject.put("eventCode", edition.EventCode);
            }
            jsonObject.put("hideH5NavBar", 0);
            // If the helper returns en, the page receives EN.
            jsonObject.put("language", LanguageHelper.getCurrentRequestLanguage(context).toUpperCase());
            handler.complete(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void getPhoneStatusBarHeight(Object msg, CompletionHandler handler) {
        // Always answers 0, whatever the device's real status bar height is.
        handler.complete(0);
    }

    @JavascriptInterface
    public void getNotchHeight(Object msg, CompletionHandler handler) {
        mainHandler.post(() -> {
            // Runs on the Handler's Looper thread. The cast requires that init was given an
            // Activity and not some other kind of Context.
            handler.complete(NotchUtil.getNotchHeight((Activity) context));
        });

    }

    @JavascriptInterface
    public int shouldShowGuidePage(Object msg) {
        // msg names a boolean preference key. A stored true gives 0, while false or an absent key
        // gives 1.
        if(Sp.getBoolean(context, msg.toString(), false)) {
            return 0;
        } else {
            return 1;
        }
    }
}
