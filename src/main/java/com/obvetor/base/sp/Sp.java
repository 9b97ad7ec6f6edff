/*
 * Reads and writes typed values in the private preferences file named by FILE_NAME, looking the
 * file up through the Context on every call. Each write is a one-key edit committed with apply, so
 * it returns before the disk write ends, while later reads in the same process already see the new
 * value.
 */
package com.obvetor.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's one SharedPreferences file.
 */
public class Sp {

    private static final String FILE_NAME = "base_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A key that was never stored reads back as null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    /**
     * Passing a null value removes the key, as the SharedPreferences editor treats it.
     */
    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * A key stored under another type throws ClassCastException instead of returning defValue; the
     * same holds for getString, getInt and getLong.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * True for a stored key of any type, so it separates a stored value equal to a getter's
     * default from a key that is absent.
     */
    public static boolean containKey(Context context, String key) {
        return sp(context).contains(key);
    }
}
