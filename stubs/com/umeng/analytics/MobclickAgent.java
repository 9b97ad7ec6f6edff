// Stand-in for UMeng analytics' MobclickAgent. Statistics go to UMeng's servers, which are not here: calls are
// only written to the log when debug mode is on.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        log("event " + eventId + " " + map);
    }

    private static void log(String s) {
        if (debug) Log.d("MobclickAgent", s);
    }
}
