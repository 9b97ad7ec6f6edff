// Stand-in for the live-streaming SDK's entry point: no live service here, so sign-in and webinar set-up report an error.
package com.pelvador.business;

import android.content.Context;

import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;

public final class PelvadorSDK {
    public static final int ERROR_NO_SERVICE = -1;
    public static final String NO_SERVICE = "live service not available here";
    private static boolean logEnable;
    private static Context context;

    private PelvadorSDK() {
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static boolean isLogin() {
        return false;
    }

    public static void logout() {
    }

    public static void login(String account, String password, UserInfoDataSource.UserInfoCallback callback) {
        callback.onError(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public static void initWatch(String watchId, String accountId, String nickname, String key, int client,
                                 WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        callback.onError(ERROR_NO_SERVICE, NO_SERVICE);
    }

    public static void initBroadcast(String broId, String broToken, WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        callback.onError(ERROR_NO_SERVICE, NO_SERVICE);
    }
}
