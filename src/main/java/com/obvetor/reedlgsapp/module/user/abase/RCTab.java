/*
 * A tab view with a centred one-line label filling the tab and a 2dp bar along its bottom edge.
 * selected and unselected set the view's selected state, which a FrameLayout passes to its
 * children, so the label colour state list and the bar background follow it. The label is also
 * made bold only while the tab is selected. anim and endanim do nothing.
 */
package com.obvetor.reedlgsapp.module.user.abase;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.IFtTab;

/**
 * 用户中心模块TabLayout中的Tab组件
 */
public class RCTab extends FrameLayout implements IFtTab {
    private TextView textView;
    private View view;

    public RCTab(Context context) {
        super(context);
        init();
    }

    public RCTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RCTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        // The label starts at the sp_15 size in pixels and then auto-sizes in 1sp steps between
        // 8sp and 15sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_15));
        // A label too wide for its tab shrinks (down to 8sp) so that it shows whole.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 15, 1, TypedValue.COMPLEX_UNIT_SP);
        textView.setTextColor(getResources().getColorStateList(R.drawable.scanhistory_module_text));
        addView(textView, params);

        // The bar is as wide as the tab and dp_2 high, fixed at the bottom centre.
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.dp_2));
        params1.gravity = Gravity.CENTER | Gravity.BOTTOM;
        view = new View(getContext());
        view.setLayoutParams(params1);
        view.setBackgroundResource(R.drawable.scanhistory_module_bg);
        addView(view, params1);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void selected() {
        setSelected(true);
        // The typeface is set here directly, since the selected state alone changes only colour
        // and background.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void unselected() {
        setSelected(false);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    @Override
    public void anim() {
    }

    @Override
    public void endanim() {
    }
}
