/*
 * Subclasses include the title bar layout, then call initBar with their root view before any other
 * method here. Every setter uses the found views without null checks, so calling one before
 * initBar, or with a layout missing an id, fails. The left side shows either the icon or the text:
 * setLeftText hides the icon, and setLeftClickListener makes the icon visible again.
 */
package com.obvetor.reslib.framework.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reslib.R;

/**
 * Fragment with a title bar inside its own layout (include @layout/layout_title_bar); initBar
 * finds its views. The fragment counterpart of AbsTitleActivity.
 */
public abstract class BaseTitleFragment extends BaseFragment {
    private View mRlTitle;
    private TextView mTvTitleText;
    private ImageView mIvLeftIcon;
    private TextView mTvLeftText;
    private ImageView mIvRightIcon;
    private ViewGroup mLlCenter;

    /**
     * Must run before any setter; the views it looks up stay null if the layout lacks their ids.
     */
    protected void initBar(View root) {
        mRlTitle = root.findViewById(R.id.rl_title);
        mTvTitleText = root.findViewById(R.id.tv_title_text);
        mIvLeftIcon = root.findViewById(R.id.iv_left_icon);
        mTvLeftText = root.findViewById(R.id.tv_left_text);
        mIvRightIcon = root.findViewById(R.id.iv_right_icon);
        mLlCenter = root.findViewById(R.id.ll_center);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE for the whole bar.
     */
    protected void setTitleLayoutVisiable(int viewState) {
        mRlTitle.setVisibility(viewState);
    }

    protected void setTitleText(CharSequence title) {
        // Only null hides the title; an empty string leaves it visible but blank.
        mTvTitleText.setVisibility(title != null ? View.VISIBLE : View.GONE);
        mTvTitleText.setText(title);
    }

    protected void setLeftClickListener(View.OnClickListener onLeftClickListener) {
        // Makes the icon visible but does not hide any left text set earlier.
        mIvLeftIcon.setVisibility(View.VISIBLE);
        mIvLeftIcon.setOnClickListener(onLeftClickListener);
    }

    /**
     * Left text in place of the back arrow; null or empty hides it.
     */
    protected void setLeftText(String leftText, View.OnClickListener onLeftClickListener) {
        mIvLeftIcon.setVisibility(View.GONE);
        mTvLeftText.setVisibility(leftText != null && !"".equals(leftText) ? View.VISIBLE : View.GONE);
        mTvLeftText.setText(leftText);
        mTvLeftText.setOnClickListener(onLeftClickListener);
    }

    /**
     * Right icon; 0 hides it.
     */
    protected void setRightIcon(int iconResId, View.OnClickListener onRightClickListener) {
        // Any id above 0 is shown; the listener is attached even when the icon is hidden.
        if (iconResId > 0) {
            mIvRightIcon.setImageResource(iconResId);
            mIvRightIcon.setVisibility(View.VISIBLE);
        } else {
            mIvRightIcon.setVisibility(View.GONE);
        }
        mIvRightIcon.setOnClickListener(onRightClickListener);
    }

    protected ViewGroup getTitleContentView() {
        return mLlCenter;
    }

    /**
     * Replaces the centre of the bar (the title) with a view of the caller's.
     */
    protected void setTitleContentView(View view) {
        if (view == null) {
            return;
        }
        // Everything already inside the centre container is removed, not just the title view.
        mLlCenter.removeAllViews();
        mLlCenter.addView(view);
    }

    protected TextView getTvLeftText() {
        return mTvLeftText;
    }
}
