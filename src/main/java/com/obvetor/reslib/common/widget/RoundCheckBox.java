/*
 * Replaces the CheckBox's button drawable in code with a two-state list of 16dp ovals made by
 * circle, so layouts need no drawable resource.
 */
package com.obvetor.reslib.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * CheckBox drawn as a circle: outlined when off, filled when checked.
 */
public class RoundCheckBox extends AppCompatCheckBox {

    public RoundCheckBox(Context context) {
        this(context, null);
    }

    public RoundCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16dp is converted to pixels for the screen density; for example, 48 px at 3x density.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        StateListDrawable button = new StateListDrawable();
        // States are matched in order, so the checked entry must come before the empty set, which
        // matches every state.
        button.addState(new int[]{android.R.attr.state_checked}, circle(size, 0xFF1E88E5));
        // Fill 0 is fully transparent, so only the 2px outline shows.
        button.addState(new int[]{}, circle(size, 0));
        setButtonDrawable(button);
    }

    private static GradientDrawable circle(int size, int fill) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setSize(size, size);
        d.setColor(fill);
        d.setStroke(2, 0xFF1E88E5);
        return d;
    }
}
