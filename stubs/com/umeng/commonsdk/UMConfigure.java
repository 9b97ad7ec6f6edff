// Stand-in for UMeng's UMConfigure: SDK start-up; UMeng's servers are not here, so it records the key only.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        appKey = appkey;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
