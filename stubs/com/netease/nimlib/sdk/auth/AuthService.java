// Stand-in for NetEase NIM SDK's AuthService. There is no real IM server to check a token against: the
// in-process server (NimServer) accepts any account with a non-empty token and refuses the rest with code 302.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimServer;

public class AuthService {
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new InvocationFuture<>(302, null);
        }
        NimServer.login(info.getAccount());
        return new InvocationFuture<>(200, info);
    }

    public void logout() {
        NimServer.logout();
    }
}
