// Stand-in for AndroidUtilCode's ActivityUtils (called member only).
package com.blankj.utilcode.util;

import android.app.Activity;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The most recently started activity that is still alive, or null. */
    public static Activity getTopActivity() {
        Utils.getApp();
        for (int i = Utils.ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity a = Utils.ACTIVITIES.get(i);
            if (!a.isFinishing()) return a;
        }
        return null;
    }
}
