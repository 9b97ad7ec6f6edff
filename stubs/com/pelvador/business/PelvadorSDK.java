// Stand-in for the live-streaming SDK's entry point: signs in any non-empty account (there is no live service to check it) and
// answers webinar set-up with the ids it is given; video, chat and co-hosting report "live service not available here".
package com.pelvador.business;

import android.content.Context;
import android.text.TextUtils;

import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;

public final class PelvadorSDK {
    public static final int ERROR_NO_SERVICE = -1;
    public static final String NO_SERVICE = "live service not available here";
    private static boolean logEnable;
    private static Context context;
    private static String account;

    private PelvadorSDK() {
    }

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public static void init(Context ctx, String appKey, String appSecret) {
        context = ctx.getApplicationContext();
    }

    public static boolean isLogin() {
        return account != null;
    }

    public static void logout() {
        account = null;
    }

    public static void login(String account, String password, UserInfoDataSource.UserInfoCallback callback) {
        if (TextUtils.isEmpty(account)) {
            callback.onError(ERROR_NO_SERVICE, "account is empty");
            return;
        }
        PelvadorSDK.account = account;
        callback.onSuccess(new UserInfo());
    }

    public static void initWatch(String watchId, String accountId, String nickname, String key, int client,
                                 WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        callback.onWebinarInfoLoaded(watchId, webinar(watchId, accountId, key));
    }

    public static void initBroadcast(String broId, String broToken, WebinarInfoDataSource.LoadWebinarInfoCallback callback) {
        callback.onWebinarInfoLoaded(broId, webinar(broId, broId, broToken));
    }

    /** The webinar's room is named after its id; no filters, no notice, no questions. */
    private static WebinarInfo webinar(String webinarId, String joinId, String token) {
        WebinarInfo info = new WebinarInfo();
        info.webinar_id = webinarId;
        info.join_id = joinId;
        info.vss_room_id = "room-" + webinarId;
        info.vss_token = token;
        return info;
    }
}
