/*
 * Reads the top safe inset from the window's current insets, falling back to 0 on older platforms
 * or when no insets are known yet.
 */
package com.obvetor.reslib.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public class NotchUtil {

    /**
     * Height in px of the display cutout at the top of the screen, 0 when there is none.
     */
    public static int getNotchHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= 28) {
            // Root insets are null until the decor view is attached, so an early call, for example
            // in onCreate, returns 0 even on a notched device.
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                return cutout.getSafeInsetTop();
            }
        }
        return 0;
    }
}
