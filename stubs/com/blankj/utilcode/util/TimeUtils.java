// Stand-in for AndroidUtilCode's TimeUtils (called member only).
package com.blankj.utilcode.util;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getNowMills() {
        return System.currentTimeMillis();
    }
}
