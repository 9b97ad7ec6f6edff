// Stand-in for the live UI module's KeyBoardManager: keeps the measured keyboard heights per orientation in preferences.
package com.pelvador.uilibs.util.emoji;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyBoardManager {
    private static final int DEFAULT_HEIGHT = 600;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("pv_keyboard", Context.MODE_PRIVATE);
    }

    public static int getKeyboardHeight(Context context) {
        return prefs(context).getInt("portrait", DEFAULT_HEIGHT);
    }

    public static void setKeyboardHeight(Context context, int height) {
        prefs(context).edit().putInt("portrait", height).apply();
    }

    public static int getKeyboardHeightLandspace(Context context) {
        return prefs(context).getInt("landscape", DEFAULT_HEIGHT);
    }

    public static void setKeyboardHeightLandspace(Context context, int height) {
        prefs(context).edit().putInt("landscape", height).apply();
    }
}
