// Stand-in for the NetEase NRTC SDK's (camera capture) AppContext: the application context the SDK keeps.
package com.netease.nrtc.engine.core;

import android.content.Context;

public class AppContext {
    public static Context context;
}
