/*
 * Builds a centred row holding a hidden spinner and a text in code, with a minimum height of 60dp.
 * SmartRefreshLayout drives it through onStateChanged, which shows the spinner and the loading
 * text only in the Loading state, and through setNoMoreData. The noMoreData flag freezes the text
 * on the nothing-more message until it is cleared. Sizes go through dp(), which rounds to the
 * nearest pixel.
 */
package com.obvetor.reslib.common.widget.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.reslib.R;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

/**
 * Load-more footer: a spinner and a line of text that follows the footer's state.
 */
public class ClassicsFooter extends InternalAbstract implements RefreshFooter {

    private final TextView textView;
    private final ProgressBar progressView;
    /**
     * While true, state changes leave the nothing-more text alone.
     */
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        row.addView(progressView, new LinearLayout.LayoutParams(dp(20), dp(20)));
        textView = new TextView(context);
        textView.setText(R.string.srl_footer_pulling);
        row.addView(textView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(row, lp);
        setMinimumHeight(dp(60));
    }

    public ClassicsFooter setDrawableSize(float dp) {
        ViewGroup.LayoutParams lp = progressView.getLayoutParams();
        // The params are the LinearLayout.LayoutParams set in the constructor, so they are never
        // null here.
        lp.width = lp.height = dp(dp);
        progressView.setLayoutParams(lp);
        return this;
    }

    private int dp(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: dp(60) at density 1.5 is 90.5,
        // giving 90.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Without this return, the next state change would replace the nothing-more text.
        if (noMoreData) return;
        progressView.setVisibility(newState == RefreshState.Loading ? VISIBLE : GONE);
        // Loading shows the loading text, LoadFinish shows the finish text, and every other state
        // falls back to the pulling text.
        textView.setText(newState == RefreshState.Loading ? R.string.srl_footer_loading
                : newState == RefreshState.LoadFinish ? R.string.srl_footer_finish : R.string.srl_footer_pulling);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // The spinner is hidden whether the flag is set or cleared; clearing it also brings back
        // the pulling text.
        progressView.setVisibility(GONE);
        textView.setText(noMoreData ? R.string.srl_footer_nothing : R.string.srl_footer_pulling);
        return true;
    }
}
