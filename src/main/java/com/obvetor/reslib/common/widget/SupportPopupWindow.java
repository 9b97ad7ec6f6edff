/*
 * Overrides only the single-argument showAsDropDown; every other show method keeps plain
 * PopupWindow behaviour.
 */
package com.obvetor.reslib.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * PopupWindow whose full-height drop-down stays below its anchor on Android 7+, where a
 * MATCH_PARENT height would otherwise cover the whole screen.
 */
public class SupportPopupWindow extends PopupWindow {

    public SupportPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // Only a height of MATCH_PARENT is changed; any other height goes straight through.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == ViewGroup.LayoutParams.MATCH_PARENT) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Height becomes screen height minus the anchor's bottom edge; for example, 1920 minus
            // 300 gives 1620. The fixed value replaces MATCH_PARENT for every later show.
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
