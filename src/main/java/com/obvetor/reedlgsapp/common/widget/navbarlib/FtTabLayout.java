/*
 * reset builds the tab list from the IFtTab children in child order and wires a click on each to
 * setCurrentIndex. setCurrentIndex consults the listener first, then unselects the old tab and
 * selects the new one.
 */
package com.obvetor.reedlgsapp.common.widget.navbarlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal bar of IFtTab children (other children, such as spacers, are skipped in the
 * indexing). Tapping a tab or setCurrentIndex asks the listener, which may refuse the change by
 * returning false.
 */
public class FtTabLayout extends LinearLayout {

    public interface OnSelectedChangeListener {
        boolean onSelectedChange(View view, int index);
    }

    private final List<View> tabs = new ArrayList<>();
    private OnSelectedChangeListener listener;
    /**
     * -1 means no tab is selected yet.
     */
    private int currentIndex = -1;

    public FtTabLayout(Context context) {
        this(context, null);
    }

    public FtTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the XML children exist, so tabs declared in layout are collected without a
        // manual call.
        reset();
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Collects the IFtTab children again; call after adding tabs from code.
     */
    public void reset() {
        tabs.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof IFtTab)) continue;
            // Indexes count IFtTab children only; for example, children [tab, spacer, tab] get
            // indexes 0 and 1.
            final int index = tabs.size();
            tabs.add(child);
            // Replaces any click listener the tab already had.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentIndex(index);
                }
            });
            // Re-applies the current selection to the rebuilt list.
            if (index == currentIndex) ((IFtTab) child).selected();
            else ((IFtTab) child).unselected();
        }
    }

    public void setCurrentIndex(int index) {
        // Collects the tabs lazily when selection is requested before any collection has happened.
        if (tabs.isEmpty()) reset();
        // Out-of-range indexes, including on a layout with no tabs, are silently ignored.
        if (index < 0 || index >= tabs.size()) return;
        View tab = tabs.get(index);
        // A veto leaves both the old selection and currentIndex untouched.
        if (listener != null && !listener.onSelectedChange(tab, index)) return;
        // Tapping the current tab again skips the unselect step but calls selected and anim once
        // more.
        if (currentIndex >= 0 && currentIndex < tabs.size() && currentIndex != index) {
            IFtTab old = (IFtTab) tabs.get(currentIndex);
            old.unselected();
            old.endanim();
        }
        currentIndex = index;
        ((IFtTab) tab).selected();
        ((IFtTab) tab).anim();
    }
}
