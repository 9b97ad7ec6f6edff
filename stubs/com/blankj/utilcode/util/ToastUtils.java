// Stand-in for AndroidUtilCode's ToastUtils (called members only): a long toast on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void showLong(final CharSequence text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), text == null ? "null" : text, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showLong(int resId) {
        showLong(Utils.getApp().getText(resId));
    }
}
