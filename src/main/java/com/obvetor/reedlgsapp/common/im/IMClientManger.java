/*
 * Wraps the NIM SDK as static pass-throughs: each call fetches the matching service from NIMClient
 * and hands the caller's callback or observer straight to it. No state is kept here, so every
 * result arrives asynchronously through the callback the caller passed in. The observe methods add
 * the observer when register is true and remove it when false. Screens must therefore call them
 * again with false and the same observer instance to stop hearing events.
 */
package com.obvetor.reedlgsapp.common.im;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.obvetor.reedlgsapp.module.im.IMHelper;

import java.util.List;

/**
 * 网易云信 wrapper: login, recent contacts and the message observers the screens register.
 */
public class IMClientManger {

    /**
     * The context argument is ignored; setup is fully delegated to IMHelper.init.
     */
    public static void init(Context context) {
        IMHelper.init();
    }

    /**
     * Returns at once; success or failure of the login is reported only through the callback.
     */
    public static void login(String account, String token, RequestCallback<LoginInfo> callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(callback);
    }

    public static void queryRecentContacts(RequestCallbackWrapper<List<RecentContact>> callback) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(callback);
    }

    /**
     * The same flag convention applies to all three observe methods, and a removal only matches
     * the instance that was registered.
     */
    public static void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, register);
    }

    public static void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(observer, register);
    }

    public static void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(observer, register);
    }
}
