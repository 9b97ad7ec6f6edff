/*
 * Thin wrappers over android.util.Log that drop every message when the static DEBUG flag is false,
 * one method per log level from verbose through wtf.
 */
package com.obvetor.reedlgsapp.common.utils.android;

import android.util.Log;

public class LogHelper {

    /**
     * Setting to false switches off the debug messages.
     */
    public static boolean DEBUG = true;

    /**
     * DEBUG is read on each call, so changing it at runtime takes effect at once.
     */
    public static void logV(String tag, String msg) {
        if (DEBUG)
            Log.v(tag, msg);
    }

    public static void logD(String tag, String msg) {
        if (DEBUG)
            Log.d(tag, msg);
    }

    public static void logI(String tag, String msg) {
        if (DEBUG)
            Log.i(tag, msg);
    }

    public static void logW(String tag, String msg) {
        if (DEBUG)
            Log.w(tag, msg);
    }

    public static void logE(String tag, String msg) {
        if (DEBUG)
            Log.e(tag, msg);
    }

    public static void logWTF(String tag, String msg) {
        if (DEBUG)
            Log.wtf(tag, msg);
    }

}
