/*
 * Builds a button whose background and text colors change between normal, pressed and enabled
 * states. The constructors fill the color fields from XML attributes or defaults, and mark any
 * pressed or enabled value left unset with the DEFAULT_EMPTY sentinel. reset then fills each
 * sentinel from the matching normal value and colorRatio, and installs a new selector background
 * and text color list. setBackgroundColor sends a new normal color through the same reset.
 */
package com.obvetor.reslib.common.widget.selected;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.obvetor.base.utils.ColorUtil;
import com.obvetor.base.utils.DrawableUtil;
import com.obvetor.reslib.R;

public class SelectorButton extends AppCompatButton {

    private final float DEFAULT_COLOR_RATION = 0.93f;
    private final int DEFAULT_STROKE_COLOR = 0xFF000000;
    private final int DEFAULT_STROKE_WIDTH = 0;
    private final float DEFAULT_DASH_WIDTH = 0;
    private final float DEFAULT_DASH_GAP = 0;
    private final float DEFAULT_RADIUS = 0;
    private final int DEFAULT_NORMAL_COLOR = 0xFFFFFFFF;
    /**
     * Sentinel for an unset pressed or enabled color; it is -2, which as ARGB is also the color
     * 0xFFFFFFFE, so an attribute holding exactly that color is read as unset and replaced by a
     * derived value.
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
    private int normalTextColor;
    private int pressedTextColor;
    private int enabledTextColor;

    public SelectorButton(Context context) {
        super(context);
        // With no attributes, use the same defaults as the attribute constructor, so the pressed
        // and enabled values get derived.
        strokeColor = DEFAULT_STROKE_COLOR;
        normalColor = normalStrokeColor = normalTextColor = DEFAULT_NORMAL_COLOR;
        pressedColor = enabledColor = DEFAULT_EMPTY;
        pressedStrokeColor = enabledStrokeColor = DEFAULT_EMPTY;
        pressedTextColor = enabledTextColor = DEFAULT_EMPTY;
        reset();
    }

    public SelectorButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectorButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleRes is 0, so only the theme style named by defStyleAttr supplies values missing
        // from the XML; the array must be recycled once read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SelectorButton, defStyleAttr, 0);
        colorRatio = array.getFloat(R.styleable.SelectorButton_slt_color_ratio, DEFAULT_COLOR_RATION);
        strokeColor = array.getColor(R.styleable.SelectorButton_slt_stroke_color, DEFAULT_STROKE_COLOR);
        strokeWidth = array.getDimensionPixelOffset(R.styleable.SelectorButton_slt_stroke_width, DEFAULT_STROKE_WIDTH);
        dashWidth = array.getDimension(R.styleable.SelectorButton_slt_dash_width, DEFAULT_DASH_WIDTH);
        dashGap = array.getDimension(R.styleable.SelectorButton_slt_dash_gap, DEFAULT_DASH_GAP);
        radius = array.getDimension(R.styleable.SelectorButton_slt_radius, DEFAULT_RADIUS);
        normalColor = array.getColor(R.styleable.SelectorButton_slt_normal, DEFAULT_NORMAL_COLOR);
        pressedColor = array.getColor(R.styleable.SelectorButton_slt_pressed, DEFAULT_EMPTY);
        enabledColor = array.getColor(R.styleable.SelectorButton_slt_enabled, DEFAULT_EMPTY);
        // Falls back to slt_stroke_color, so that single attribute sets the base from which the
        // pressed and enabled strokes are derived.
        normalStrokeColor = array.getColor(R.styleable.SelectorButton_slt_stroke_normal, strokeColor);
        pressedStrokeColor = array.getColor(R.styleable.SelectorButton_slt_stroke_pressed, DEFAULT_EMPTY);
        enabledStrokeColor = array.getColor(R.styleable.SelectorButton_slt_stroke_enabled, DEFAULT_EMPTY);
        normalTextColor = array.getColor(R.styleable.SelectorButton_slt_text_normal, DEFAULT_NORMAL_COLOR);
        pressedTextColor = array.getColor(R.styleable.SelectorButton_slt_text_pressed, DEFAULT_EMPTY);
        enabledTextColor = array.getColor(R.styleable.SelectorButton_slt_text_enabled, DEFAULT_EMPTY);
        array.recycle();
        reset();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // The plain color drawn by super is replaced at once by reset's selector. Only fields
        // still holding DEFAULT_EMPTY get re-derived, and the constructor's reset has already
        // filled them, so the pressed and enabled colors keep the values derived from the earlier
        // normal color.
        normalColor = color;
        reset();
    }

    private void reset() {
        // Centers the text on every reset, replacing any gravity given in XML or set before a
        // later setBackgroundColor call.
        setGravity(Gravity.CENTER);
        // Pressed values must be resolved before enabled ones, because an unset enabled value
        // copies the pressed one. For example, with nothing set, normalColor 0xFFFFFFFF gives
        // pressedColor = ColorUtil.darker(0xFFFFFFFF, 0.93), and enabledColor takes that same
        // value.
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
        if (pressedTextColor == DEFAULT_EMPTY) {
            pressedTextColor = ColorUtil.darker(normalTextColor, colorRatio);
        }
        if (enabledTextColor == DEFAULT_EMPTY) {
            enabledTextColor = pressedTextColor;
        }
        setTextColor(ColorUtil.newColorStateList(normalTextColor, pressedTextColor, enabledTextColor));
        // The three shapes share stroke width, dash and radius; only the fill and stroke colors
        // differ per state.
        Drawable normalDrawable = DrawableUtil.getShapeDrawable(normalColor, normalStrokeColor, strokeWidth, dashWidth, dashGap, radius);
        Drawable pressedDrawable = DrawableUtil.getShapeDrawable(pressedColor, pressedStrokeColor, strokeWidth, dashWidth, dashGap, radius);
        Drawable enabledDrawable = DrawableUtil.getShapeDrawable(enabledColor, enabledStrokeColor, strokeWidth, dashWidth, dashGap, radius);
        // setBackground exists only from API 16 (Jelly Bean); older versions take the same
        // selector through setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(DrawableUtil.newSelector(normalDrawable, pressedDrawable, enabledDrawable));
        } else {
            setBackgroundDrawable(DrawableUtil.newSelector(normalDrawable, pressedDrawable, enabledDrawable));
        }
    }

}
