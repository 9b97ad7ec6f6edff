/*
 * Combines a touch check for pull-to-refresh with a scroll check for load-more, each guarded by a
 * busy flag. A flag is set when the listener is called, and only stopRefresh or stopLoadMore
 * clears it, so the host must call them when loading ends or no further events arrive.
 */
package com.obvetor.reedlgsapp.common.widget.mflistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;

/**
 * A ListView with pull-down refresh (a downward drag from the top) and load-more (reaching the
 * end while enabled). The listener is told once until stopRefresh / stopLoadMore.
 */
public class MFListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView footer;
    private OnRefreshListener listener;
    private boolean pullLoadEnable, refreshing, loading;
    /**
     * -1 means no ACTION_DOWN has been recorded for the current gesture.
     */
    private float downY = -1;

    public MFListView(Context context) {
        this(context, null);
    }

    public MFListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footer.setText(R.string.mf_list_loading);
        footer.setVisibility(GONE);
        // The footer is added as a non-selectable view in the constructor, so getFooterViewsCount
        // is at least 1 from then on.
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Hides the loading footer while load-more is off.
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                View first = getChildAt(0);
                // The list counts as at the top only when the first row is visible and its top
                // edge is not scrolled above the view.
                boolean atTop = getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
                // The drag must exceed a sixth of the view's height; for example, in a 1200 px
                // list a refresh needs a drag of more than 200 px.
                if (atTop && downY >= 0 && ev.getY() - downY > getHeight() / 6f && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
                // Cleared so the next gesture needs its own ACTION_DOWN.
                downY = -1;
                break;
        }
        // The event is always passed on, so normal scrolling still works.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer, so an empty adapter never triggers load-more. The
        // loading flag blocks repeat calls while onScroll keeps firing at the end.
        if (pullLoadEnable && !loading && listener != null && totalItemCount > getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
