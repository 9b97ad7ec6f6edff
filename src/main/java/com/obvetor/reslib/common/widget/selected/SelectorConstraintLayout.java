/*
 * Gives a ConstraintLayout a background that changes between normal, pressed and enabled states,
 * using colored shape drawables. The constructors read fill and stroke colors plus stroke, dash
 * and radius sizes from XML attributes or defaults, and leave unset pressed and enabled colors at
 * the DEFAULT_EMPTY sentinel. reset fills each sentinel from the matching normal color and
 * colorRatio, then builds a selector from three shapes and sets it as the background.
 * setBackgroundColor stores a new normal color and runs reset again.
 */
package com.obvetor.reslib.common.widget.selected;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.obvetor.base.utils.ColorUtil;
import com.obvetor.base.utils.DrawableUtil;
import com.obvetor.reslib.R;

public class SelectorConstraintLayout extends ConstraintLayout {

    private final float DEFAULT_COLOR_RATION = 0.93f;
    private final int DEFAULT_STROKE_COLOR = 0xFF000000;
    private final int DEFAULT_STROKE_WIDTH = 0;
    private final float DEFAULT_DASH_WIDTH = 0;
    private final float DEFAULT_DASH_GAP = 0;
    private final float DEFAULT_RADIUS = 0;
    private final int DEFAULT_NORMAL_COLOR = 0xFFFFFFFF;
    /**
     * Marks a pressed or enabled color as unset; since -2 is also the ARGB color 0xFFFFFFFE, an
     * attribute giving exactly that color is treated as unset and derived instead.
     */
    private final int DEFAULT_EMPTY = -0x2;

    private float colorRatio = DEFAULT_COLOR_RATION;
    private int strokeColor;
    private int strokeWidth;
    private float dashWidth;
    private float dashGap;
    private float radius;
    private int normalColor;
    private int pressedColor;
    private int enabledColor;
    private int normalStrokeColor;
    private int pressedStrokeColor;
    private int enabledStrokeColor;

    public SelectorConstraintLayout(Context context) {
        super(context);
        // With no attributes, use the same defaults as the attribute constructor, so the pressed
        // and enabled values get derived.
        strokeColor = DEFAULT_STROKE_COLOR;
        normalColor = normalStrokeColor = DEFAULT_NORMAL_COLOR;
        pressedColor = enabledColor = DEFAULT_EMPTY;
        pressedStrokeColor = enabledStrokeColor = DEFAULT_EMPTY;
        reset();
    }

    public SelectorConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With defStyleRes 0, values missing from the XML come only from the theme style named by
        // defStyleAttr.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectorConstraintLayout, defStyleAttr, 0);
        colorRatio = array.getFloat(R.styleable.SelectorConstraintLayout_scl_color_ratio, DEFAULT_COLOR_RATION);
        strokeColor = array.getColor(R.styleable.SelectorConstraintLayout_scl_stroke_color, DEFAULT_STROKE_COLOR);
        strokeWidth = array.getDimensionPixelOffset(R.styleable.SelectorConstraintLayout_scl_stroke_width, DEFAULT_STROKE_WIDTH);
        dashWidth = array.getDimension(R.styleable.SelectorConstraintLayout_scl_dash_width, DEFAULT_DASH_WIDTH);
        dashGap = array.getDimension(R.styleable.SelectorConstraintLayout_scl_dash_gap, DEFAULT_DASH_GAP);
        radius = array.getDimension(R.styleable.SelectorConstraintLayout_scl_radius, DEFAULT_RADIUS);
        normalColor = array.getColor(R.styleable.SelectorConstraintLayout_scl_normal, DEFAULT_NORMAL_COLOR);
        pressedColor = array.getColor(R.styleable.SelectorConstraintLayout_scl_pressed, DEFAULT_EMPTY);
        enabledColor = array.getColor(R.styleable.SelectorConstraintLayout_scl_enabled, DEFAULT_EMPTY);
        // Defaults to scl_stroke_color, so one stroke attribute sets the base for the derived
        // pressed and enabled strokes.
        normalStrokeColor = array.getColor(R.styleable.SelectorConstraintLayout_scl_stroke_normal, strokeColor);
        pressedStrokeColor = array.getColor(R.styleable.SelectorConstraintLayout_scl_stroke_pressed, DEFAULT_EMPTY);
        enabledStrokeColor = array.getColor(R.styleable.SelectorConstraintLayout_scl_stroke_enabled, DEFAULT_EMPTY);
        array.recycle();
        reset();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // reset replaces the plain color super just drew. The constructor's reset already filled
        // every sentinel, so the pressed and enabled colors stay derived from the earlier normal
        // color rather than from this one.
        normalColor = color;
        reset();
    }

    private void reset() {
        // The order matters: an unset enabled color copies the pressed one, so pressed must be
        // settled first. With nothing set, normalColor 0xFFFFFFFF yields pressedColor =
        // ColorUtil.darker(0xFFFFFFFF, 0.93), and enabledColor takes the same value.
        if (pressedColor == DEFAULT_EMPTY) {
            pressedColor = ColorUtil.darker(normalColor, colorRatio);
        }
        if (enabledColor == DEFAULT_EMPTY) {
            enabledColor = pressedColor;
        }
        if (pressedStrokeColor == DEFAULT_EMPTY) {
            pressedStrokeColor = ColorUtil.darker(normalStrokeColor, colorRatio);
        }
        if (enabledStrokeColor == DEFAULT_EMPTY) {
            enabledStrokeColor = pressedStrokeColor;
        }
        // Stroke width, dash pattern and corner radius are the same for all three states; only the
        // colors vary.
        Drawable normalDrawable = DrawableUtil.getShapeDrawable(normalColor, normalStrokeColor, strokeWidth, dashWidth, dashGap, radius);
        Drawable pressedDrawable = DrawableUtil.getShapeDrawable(pressedColor, pressedStrokeColor, strokeWidth, dashWidth, dashGap, radius);
        Drawable enabledDrawable = DrawableUtil.getShapeDrawable(enabledColor, enabledStrokeColor, strokeWidth, dashWidth, dashGap, radius);
        // setBackground exists only from API 16 (Jelly Bean), so earlier versions set the same
        // selector through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable, enabledDrawable));
        } else {
            setBackgroundDrawable(DrawableUtil.newSelector(normalDrawable, pressedDrawable, enabledDrawable));
        }
    }

}
