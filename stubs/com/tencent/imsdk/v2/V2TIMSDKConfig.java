// Stands in for the Tencent IM SDK (com.tencent.imsdk), whose native libraries cannot load outside Android.
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
    public static final int V2TIM_LOG_DEBUG = 3;
    private int logLevel;

    public void setLogLevel(int logLevel) {
        // The level is only stored; no log output changes.
        this.logLevel = logLevel;
    }
}
