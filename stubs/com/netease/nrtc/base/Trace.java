// Stand-in for the NetEase NRTC SDK's (camera capture) Trace logger: writes to logcat.
package com.netease.nrtc.base;

import android.util.Log;

public class Trace {
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
}
