/*
 * Lets an activity's content run under the status bar, then lets the content root pad itself clear
 * of the bar. immersionFull changes window flags only, while setRootClipToPadding needs the layout
 * in place so that the root view exists.
 */
package com.obvetor.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers: a transparent bar drawn over the content.
 */
public class BarUtils {

    /**
     * Makes the status bar transparent with the window laid out beneath it; darkText asks for dark
     * status bar icons (API 23+). Only window flags, so it can run before setContentView.
     */
    public static void immersionFull(Activity activity, boolean darkText) {
        // Below KitKat the status bar cannot be made translucent, so nothing changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the translucent flag is cleared, because the window now draws the bar
            // background itself and sets it fully transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lays the content out under the bar
            // while the bar stays visible.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        } else {
            // KitKat has no status bar colour setter, so the system translucent bar is used
            // instead.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Lets the content root keep clear of the status bar (fitsSystemWindows) and sets whether it
     * clips its children to that padding.
     */
    public static void setRootClipToPadding(Activity activity, boolean clipToPadding) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content frame is the root that setContentView inflated; a root
        // that is not a ViewGroup is left unchanged.
        View root = content.getChildAt(0);
        if (root instanceof ViewGroup) {
            root.setFitsSystemWindows(true);
            ((ViewGroup) root).setClipToPadding(clipToPadding);
        }
    }
}
