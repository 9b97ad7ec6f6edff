/*
 * Shows text toasts through one shared Toast that the first call creates and later calls reuse.
 * Each new message replaces the text and duration of the toast already on screen instead of
 * queuing another one. The private constructor throws, so the class is never instantiated.
 */
package com.obvetor.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    private static Toast mToast;


    private ToastUtils() {
        throw new AssertionError();
    }

    public static void showLongMsg(Context context, int resId) {
        show(context, context.getResources().getString(resId), Toast.LENGTH_LONG);
    }

    public static void showLongMsg(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void showShortMsg(Context context, int resId) {
        show(context, context.getResources().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showShortMsg(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String message, int duration) {
        // Only the first caller's context builds the toast. Later calls change just its text and
        // duration, so their contexts are not used.
        if (mToast == null) {
            mToast = Toast.makeText(context, message, duration);
        }
        mToast.setDuration(duration);
        mToast.setText(message);
        mToast.show();
    }
}
