/*
 * Puts the app into a signed-in or signed-out state and runs the contact download synchronously.
 * as builds a UserBean, stores it through setUserInfo and in the static aUserInfo field, then logs
 * in the IM client and the UI kit. Later screens therefore all see the same user. Tests call as or
 * u1 before building activities, and call download afterwards when they read the local contact or
 * group tables.
 */
package com.obvetor.reedlgsapp.module.im;

import android.app.Application;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NimServer;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.common.im.IMClientManger;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.syn.ContactManager;
import com.obvetor.reslib.common.syn.callback.SynCallback;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Stores a signed-in session the way LoginActivity does (user bean, then the IM login), or none. */
public final class ChatLogin {
    private ChatLogin() {
    }

    public static UserBean as(String userId, String token, String imAccount, String nickName) {
        TestBackend.get();
        // the IM stand-in's observers are static: drop those of earlier tests' screens
        NimServer.receiveObservers.clear();
        NimServer.recentObservers.clear();
        UserBean user = new UserBean();
        user.setUserId(userId);
        // The session id is derived from the user id; U-1 gives session-U-1.
        user.setSessionId("session-" + userId);
        user.setToken(token);
        user.setImAccount(imAccount);
        user.setNickName(nickName);
        // Both the stored copy and the static field are set, so code reading either one sees this
        // user.
        BaseMyApplication.setUserInfo(RuntimeEnvironment.getApplication(), user);
        BaseMyApplication.aUserInfo = user;
        // The IM login uses a fixed token and a null callback, so its outcome is not observed
        // here.
        IMClientManger.login(imAccount, "im-token", null);
        NimUIKit.loginSuccess(imAccount);
        return user;
    }

    public static UserBean u1() {
        return as("U-1", "seed-token-u1", "im_u1", "Lin");
    }

    public static void signedOut() {
        TestBackend.get();
        // Clears the stored user info and nulls the static field. Unlike as, it leaves the IM
        // login and the static observers untouched.
        Sp.putString(RuntimeEnvironment.getApplication(), "UserInfo", "");
        BaseMyApplication.aUserInfo = null;
    }

    /** Runs the app's contact download and waits for it. */
    public static void download(Application app) throws Exception {
        // Only onSuccess sets the flag. A failed or thrown download leaves it false, so the await
        // below is never satisfied.
        AtomicBoolean done = new AtomicBoolean();
        ContactManager.getInstance().contactDownload(app, new SynCallback() {
            @Override
            public void onSuccess(Object data) {
                done.set(true);
            }

            @Override
            public void onFailed(int errorCode, String failedMsg) {
            }

            @Override
            public void onException(Throwable e) {
            }
        });
        TestBackend.await(done::get);
    }
}
