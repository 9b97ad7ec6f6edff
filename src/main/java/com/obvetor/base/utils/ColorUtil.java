/*
 * Derives colours for pressable views: a scaled shade of one colour, and a state list that chooses
 * among three colours.
 */
package com.obvetor.base.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;

public class ColorUtil {

    /**
     * Multiplies each RGB channel by ratio (e.g. 0.93 for a pressed shade), keeping alpha.
     */
    public static int darker(int color, float ratio) {
        // Each channel is truncated after scaling, so ratio 0.93 turns a red of 200 into 186.
        return Color.argb(Color.alpha(color),
                (int) (Color.red(color) * ratio),
                (int) (Color.green(color) * ratio),
                (int) (Color.blue(color) * ratio));
    }

    /**
     * Pressed colour while pressed, the "enabled" colour while disabled, normal otherwise.
     */
    public static ColorStateList newColorStateList(int normal, int pressed, int enabled) {
        // Rows are matched in order and the empty last row matches any state, so it must stay
        // last. The pressed row also requires enabled, so a disabled view never shows the pressed
        // colour.
        int[][] states = {
                {android.R.attr.state_pressed, android.R.attr.state_enabled},
                {-android.R.attr.state_enabled},
                {}
        };
        return new ColorStateList(states, new int[]{pressed, enabled, normal});
    }
}
