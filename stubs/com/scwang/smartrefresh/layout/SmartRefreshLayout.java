// Stand-in for SmartRefreshLayout 1.x: a layout that shows a header above and a footer below its content,
// starts a refresh or a load-more (pulled, or by autoRefresh/autoLoadMore), tells its listeners, and closes on finish.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int[] primaryColors;
    private boolean enableRefresh = true, enableLoadMore = true, enableOverScrollDrag, noMoreData;
    private float dragRate = 0.5f;
    private int reboundDuration = 300;
    private RefreshState state = RefreshState.None;
    private int spinner, headerHeight = -1, footerHeight = -1;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private ValueAnimator animator;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (header == null && sHeaderCreator != null) setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        if (footer == null && sFooterCreator != null) setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RefreshHeader) header = (RefreshHeader) child;
        else if (child instanceof RefreshFooter) footer = (RefreshFooter) child;
        else if (content == null) content = child;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        int exactW = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) child.measure(exactW, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            else child.measure(exactW, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    /**
     * Always lays the header above the content and the footer below it, shifted by the spinner as
     * in the Translate style, and never reads getSpinnerStyle. The library does honour Scale,
     * FixedBehind, FixedFront and MatchLayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t;
        if (content != null) content.layout(0, spinner, w, spinner + h);
        if (header != null) {
            View v = header.getView();
            int hh = v.getMeasuredHeight();
            v.layout(0, spinner - hh, w, spinner);
            if (hh != headerHeight) header.onInitialized(this, headerHeight = hh, maxDrag(hh));
        }
        if (footer != null) {
            View v = footer.getView();
            int fh = v.getMeasuredHeight();
            v.layout(0, h + spinner, w, h + spinner + fh);
            if (fh != footerHeight) footer.onInitialized(this, footerHeight = fh, maxDrag(fh));
        }
    }

    private static int maxDrag(int height) {
        return (int) (height * 2.5f);
    }

    private int headerHeight() {
        return header == null ? 0 : header.getView().getMeasuredHeight();
    }

    private int footerHeight() {
        return footer == null ? 0 : footer.getView().getMeasuredHeight();
    }

    private void moveSpinner(int value, boolean isDragging) {
        spinner = value;
        int hh = headerHeight(), fh = footerHeight();
        if (header != null && value >= 0) header.onMoving(isDragging, hh == 0 ? 0 : value / (float) hh, value, hh, maxDrag(hh));
        if (footer != null && value <= 0) footer.onMoving(isDragging, fh == 0 ? 0 : -value / (float) fh, -value, fh, maxDrag(fh));
        requestLayout();
    }

    private void animateSpinner(int to) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(spinner, to).setDuration(reboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                moveSpinner((Integer) a.getAnimatedValue(), false);
            }
        });
        animator.start();
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
    }

    /**
     * Pulls are taken only from intercepted touch events here. The library also takes them through
     * nested scrolling from its content.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && state == RefreshState.None && content != null) {
            float dy = ev.getY() - downY;
            if (Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                dragging = dy > 0 ? enableRefresh && !content.canScrollVertically(-1)
                        : (enableLoadMore && !noMoreData || enableOverScrollDrag) && !content.canScrollVertically(1);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        int offset = (int) ((ev.getY() - downY) * dragRate);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Only PullDownToRefresh or PullUpToLoad is set while dragging. The library moves
                // on to ReleaseToRefresh or ReleaseToLoad once the pull passes the header or
                // footer height.
                setState(offset > 0 ? RefreshState.PullDownToRefresh : RefreshState.PullUpToLoad);
                moveSpinner(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int hh = headerHeight(), fh = footerHeight();
                if (offset > 0 && hh > 0 && offset >= hh) startRefresh();
                else if (offset < 0 && fh > 0 && -offset >= fh && enableLoadMore && !noMoreData) startLoadMore();
                else {
                    setState(RefreshState.None);
                    animateSpinner(0);
                }
                return true;
        }
        return true;
    }

    private void startRefresh() {
        noMoreData = false;
        if (footer != null) footer.setNoMoreData(false);
        int hh = headerHeight();
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onReleased(this, hh, maxDrag(hh));
            header.onStartAnimator(this, hh, maxDrag(hh));
        }
        animateSpinner(hh);
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        int fh = footerHeight();
        setState(RefreshState.Loading);
        if (footer != null) {
            footer.onReleased(this, fh, maxDrag(fh));
            footer.onStartAnimator(this, fh, maxDrag(fh));
        }
        animateSpinner(-fh);
        if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || (state != RefreshState.None && state != RefreshState.PullDownToRefresh)) return false;
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || (state != RefreshState.None && state != RefreshState.PullUpToLoad)) return false;
        startLoadMore();
        return true;
    }

    private void close(RefreshInternal internal, boolean success, RefreshState finishState) {
        int delay = internal == null ? 0 : internal.onFinish(this, success);
        setState(finishState);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        }, Math.max(delay, 0));
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) close(header, success, RefreshState.RefreshFinish);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) close(footer, success, RefreshState.LoadFinish);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        if (footer != null) footer.setNoMoreData(true);
        return this;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (state == RefreshState.Refreshing) finishRefresh();
        else if (state == RefreshState.Loading) finishLoadMore();
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) removeView(this.header.getView());
        this.header = header;
        headerHeight = -1;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (primaryColors != null) header.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) removeView(this.footer.getView());
        this.footer = footer;
        footerHeight = -1;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (primaryColors != null) footer.setPrimaryColors(primaryColors);
        footer.setNoMoreData(noMoreData);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) primaryColors[i] = getResources().getColor(colorIds[i]);
        if (header != null) header.setPrimaryColors(primaryColors);
        if (footer != null) footer.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }
}
