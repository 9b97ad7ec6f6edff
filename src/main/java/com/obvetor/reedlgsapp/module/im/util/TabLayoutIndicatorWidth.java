/*
 * Makes each tab of a TabLayout as narrow as its title, so the selection indicator spans only the
 * text. The work is posted to run after the layout has measured its tabs.
 */
package com.obvetor.reedlgsapp.module.im.util;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Narrows each tab of a TabLayout to its text, so the indicator is as wide as the title.
 */
public class TabLayoutIndicatorWidth {

    public static void wrapTextContent(final TabLayout tabLayout) {
        // Posted because tab widths are only known after layout; read any earlier, getWidth gives
        // 0 and every margin becomes 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The tab strip is the TabLayout's first child; if it is not a ViewGroup, nothing
                // is changed.
                if (!(tabLayout.getChildAt(0) instanceof ViewGroup)) return;
                ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
                for (int i = 0; i < strip.getChildCount(); i++) {
                    View tabView = strip.getChildAt(i);
                    TextView text = findText(tabView);
                    // Tabs with no TextView, or not laid out by a LinearLayout, are left
                    // unchanged.
                    if (text == null || !(tabView.getLayoutParams() instanceof LinearLayout.LayoutParams)) continue;
                    // Measures the text as drawn, after any transformation such as all caps,
                    // because that can be wider than the raw title.
                    CharSequence shown = text.getTransformationMethod() == null ? text.getText() : text.getTransformationMethod().getTransformation(text.getText(), text);
                    int textWidth = (int) Math.ceil(text.getPaint().measureText(shown.toString()));
                    // The space left over is split evenly between the two sides. For example, a
                    // 200 px tab with 80 px of text gets 60 px on each side, so the row stays 200
                    // px wide. If the text is wider than the tab, the margin is 0.
                    int margin = Math.max(0, (tabView.getWidth() - textWidth) / 2);
                    // Side padding is cleared so the view is exactly the width of its text and the
                    // indicator matches it.
                    tabView.setPadding(0, tabView.getPaddingTop(), 0, tabView.getPaddingBottom());
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    lp.width = textWidth;
                    // Weight is set to 0 so the fixed width and the margins decide the size
                    // instead of sharing out the strip.
                    lp.weight = 0;
                    lp.leftMargin = margin;
                    lp.rightMargin = margin;
                    tabView.setLayoutParams(lp);
                }
            }
        });
    }

    /**
     * Depth-first search for the first TextView in a view tree; returns null when there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView t = findText(group.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }
}
