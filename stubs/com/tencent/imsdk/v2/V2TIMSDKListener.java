// Stands in for the Tencent IM SDK (com.tencent.imsdk), whose native libraries cannot load outside Android.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
