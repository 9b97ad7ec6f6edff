/*
 * Static helpers for time, screen size, asset text and the soft keyboard, each independent of the
 * others.
 */
package com.obvetor.reedlgsapp.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utils {

    public static Calendar getCurrentTime() {
        return Calendar.getInstance();
    }

    public static String getFormatedTime(String pattern, long millis) {
        // A new SimpleDateFormat is built per call because instances are not thread-safe; it uses
        // the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Reads a text file from assets; "" when it cannot be read.
     */
    public static String readAssert(Context context, String name) {
        // try-with-resources closes the asset stream on success and on failure alike.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            // Bytes are joined first and decoded once at the end, so a multi-byte UTF-8 character
            // split across two reads is not corrupted.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used instead, which still lets
        // the keyboard be hidden.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
