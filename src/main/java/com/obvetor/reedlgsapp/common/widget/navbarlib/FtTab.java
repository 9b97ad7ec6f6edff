/*
 * Uses the view's selected state so that state-list colours or backgrounds reflect the selection;
 * the animation hooks do nothing.
 */
package com.obvetor.reedlgsapp.common.widget.navbarlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A plain text tab of FtTabLayout: shows its selection through the selected state.
 */
public class FtTab extends TextView implements IFtTab {

    public FtTab(Context context) {
        super(context);
    }

    public FtTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void selected() {
        setSelected(true);
    }

    @Override
    public void unselected() {
        setSelected(false);
    }

    @Override
    public void anim() {
    }

    @Override
    public void endanim() {
    }
}
