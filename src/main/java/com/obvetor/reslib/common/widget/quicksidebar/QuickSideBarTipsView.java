/*
 * Holds one tips item view at full width and moves it down to follow a touched position. The
 * constructors chain into init, which creates and adds the item once. setText then changes the
 * item's text and top margin from the given y coordinate.
 */
package com.obvetor.reslib.common.widget.quicksidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvetor.reslib.common.widget.quicksidebar.tipsview.QuickSideBarTipsItemView;

public class QuickSideBarTipsView extends RelativeLayout {
    private QuickSideBarTipsItemView mTipsView;

    public QuickSideBarTipsView(Context context) {
        this(context,null);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public QuickSideBarTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mTipsView = new QuickSideBarTipsItemView(context, attrs);

        LayoutParams mContentLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTipsView, mContentLayoutParams);
    }

    public void setText(String text, int position, float y) {
        mTipsView.setText(text);
        LayoutParams mContentLayoutParams = (LayoutParams) mTipsView.getLayoutParams();
        // The margin is y minus this view's width. For example, y = 300 with a width of 120 gives
        // a top margin of 180px, and any result at or below zero clamps to 0 so the item stays at
        // the top edge.
        int top = (int) (y - getWidth());
        mContentLayoutParams.topMargin = top <= 0 ? 0 : top;
        mTipsView.setLayoutParams(mContentLayoutParams);
    }
}
