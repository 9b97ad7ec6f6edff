package com.obvetor.reslib.common.widget.smart;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.obvetor.reslib.R;

/**
 * Load-more footer: the loading animation and a line of text ("pull up", "loading", "done",
 * "no more").
 */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {
    private final ImageView mProgress;
    private final TextView mTitle;
    private final AnimationDrawable mAnim;
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER);
        mProgress = new ImageView(context);
        mAnim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_loading2);
        mProgress.setImageDrawable(mAnim);
        mTitle = new TextView(context);
        mTitle.setTextColor(0xFF666666);
        mTitle.setText(R.string.footer_pulling);
        center.addView(mProgress);
        center.addView(mTitle);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(center, lp);
        setDrawableSize(20);
        setMinimumHeight(dp(50));
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Size of the loading animation, in dp.
     */
    public ClassicsFooter setDrawableSize(float size) {
        mProgress.setLayoutParams(new LinearLayout.LayoutParams(dp(size), dp(size)));
        return this;
    }

    public boolean setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        mTitle.setText(noMoreData ? R.string.footer_nothing : R.string.footer_pulling);
        return true;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!mNoMoreData) {
            mTitle.setText(R.string.footer_loading);
            mAnim.start();
        }
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mAnim.stop();
        if (!mNoMoreData) {
            mTitle.setText(success ? R.string.footer_finish : R.string.footer_failed);
        }
        return 0;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.None && !mNoMoreData) {
            mTitle.setText(R.string.footer_pulling);
        }
    }

    @Override
    public View getView() {
        return this;
    }
}
