/*
 * Status bar helpers for activities. immersionFull lets the window draw under a coloured status
 * bar. setRootClipToPadding then pads the first content child back below that bar.
 * getStatusBarHeight reads the system's bar height in pixels.
 */
package com.obvetor.bridge.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers.
 */
public class BarUtils {

    /** Lays the content under a status bar of the given colour, with dark or light status bar text. */
    public static void immersionFull(Activity activity, boolean darkText, int statusBarColor) {
        // Below API 21 the window has no status bar colour, so the call changes nothing.
        if (Build.VERSION.SDK_INT < 21) return;
        Window window = activity.getWindow();
        // The translucent flag is cleared because with it set the system draws its own scrim and
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag needs API 23, so on 21 and 22 darkText is ignored and the bar
        // text stays light.
        if (darkText && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /** Keeps the activity's root view below the status bar. */
    public static void setRootClipToPadding(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        // Only a ViewGroup child is changed; an empty content view gives a null child, which the
        // instanceof test skips.
        if (root instanceof ViewGroup) {
            root.setFitsSystemWindows(true);
            ((ViewGroup) root).setClipToPadding(true);
        }
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is missing, so the height falls back to 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
