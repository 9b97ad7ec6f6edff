// Stands in for the Tencent IM SDK (com.tencent.imsdk), whose native libraries cannot load outside Android.
// There is no Tencent IM service here: initSDK reports that the connection failed.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean initSDK(Context context, int sdkAppId, V2TIMSDKConfig config, V2TIMSDKListener listener) {
        listener.onConnecting();
        listener.onConnectFailed(-1, "Tencent IM is not available here");
        // Always false here, unlike the IM SDK, which returns true once initialisation starts.
        return false;
    }
}
