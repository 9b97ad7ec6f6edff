/*
 * Returns the display width in pixels from the context's display metrics.
 */
package com.obvetor.reedlgsapp.common.utils.android.view;

import android.content.Context;

public class WindowManagerHelper {

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
