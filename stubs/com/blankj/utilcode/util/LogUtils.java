// Stand-in for AndroidUtilCode's LogUtils (called member only): an info line under a tag.
package com.blankj.utilcode.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {

    private LogUtils() {
    }

    public static void iTag(String tag, Object... contents) {
        Log.i(tag == null || tag.isEmpty() ? "LogUtils" : tag,
                contents == null || contents.length != 1 ? Arrays.toString(contents) : String.valueOf(contents[0]));
    }
}
