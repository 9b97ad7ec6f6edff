/*
 * Forwards short and long toast requests unchanged to the base toast utility, so both variants
 * behave exactly like it.
 */
package com.pellator.oklib.callback.util;

import android.content.Context;

/**
 * Same toasts as com.obvetor.base.utils.toast.ToastUtils, which does the work.
 */
public class ToastUtils {

    public static void showShortMsg(Context context, String message) {
        com.obvetor.base.utils.toast.ToastUtils.showShortMsg(context, message);
    }

    public static void showLongMsg(Context context, String message) {
        com.obvetor.base.utils.toast.ToastUtils.showLongMsg(context, message);
    }
}
