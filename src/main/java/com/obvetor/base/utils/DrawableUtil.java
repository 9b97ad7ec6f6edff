/*
 * Builds background drawables in code: a stroked rounded rectangle, a three-state selector, and a
 * solid-colour selector whose pressed shade comes from ColorUtil.darker.
 */
package com.obvetor.base.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {

    /**
     * Rounded rectangle filled with color and stroked with strokeColor (dashed when dashWidth > 0).
     */
    public static Drawable getShapeDrawable(int color, int strokeColor, int strokeWidth, float dashWidth, float dashGap, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        // A dashWidth of 0 draws a solid stroke, and the stroke width is in pixels.
        drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Pressed drawable while pressed, the "enabled" drawable while disabled, normal otherwise.
     */
    public static Drawable newSelector(Drawable normal, Drawable pressed, Drawable enabled) {
        // States are tried in the order they are added and the empty set matches anything, so the
        // normal drawable must be added last. The pressed state also requires enabled.
        StateListDrawable selector = new StateListDrawable();
        selector.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed);
        selector.addState(new int[]{-android.R.attr.state_enabled}, enabled);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /**
     * Plain colour that turns darker by ratio while pressed.
     */
    public static Drawable createSelector(int color, float ratio) {
        Drawable pressed = new ColorDrawable(ColorUtil.darker(color, ratio));
        // The same pressed drawable serves the disabled state, so a disabled view shows the darker
        // shade. New ColorDrawables are built on every call, so no two selectors share instances.
        return newSelector(new ColorDrawable(color), pressed, pressed);
    }
}
