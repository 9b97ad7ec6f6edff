/*
 * Built through Builder: initPage puts the page into the content's slot and the content inside it,
 * the set methods inflate optional overlays, and create() adds those overlays, hidden, on top of
 * the content. show() is the single switch: it cancels any pending delayed switch, shows only the
 * overlay for the given state, hides the rest and reports the state to the PageListener. showError
 * and hide go through the view's message queue, so the last one scheduled, or any direct show,
 * decides the final state.
 */
package com.obvetor.reslib.common.widget.pagelayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvetor.reslib.R;

/**
 * Takes the place of a content view in its parent and shows over it one of the loading, empty,
 * error or custom views, or the content alone.
 */
public class PageLayout extends FrameLayout {

    public enum State {
        LOADING_TYPE, EMPTY_TYPE, ERROR_TYPE, CUSTOM_TYPE, CONTENT_TYPE
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    public interface PageListener {
        void pageShow(State state);
    }

    private View mContent, mLoading, mEmpty, mError, mCustom;
    private TextView mEmptyText;
    private PageListener mPageListener;
    /**
     * Kept as fields so removeCallbacks can cancel exactly these pending posts.
     */
    private final Runnable mHide = () -> show(State.CONTENT_TYPE);
    private final Runnable mShowError = () -> show(State.ERROR_TYPE);

    public PageLayout(Context context) {
        super(context);
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    public void showLoading() {
        show(State.LOADING_TYPE);
    }

    public void showEmpty() {
        show(State.EMPTY_TYPE);
    }

    public void showCustom() {
        show(State.CUSTOM_TYPE);
    }

    /**
     * Nothing changes until the delay passes; a later hide or show in the meantime cancels the
     * pending error.
     */
    public void showError(long delay) {
        postDelayed(mShowError, delay);
    }

    /**
     * Back to the content alone after delay ms, unless another state is shown first.
     */
    public void hide(long delay) {
        // Cancelling the pending error first means a hide asked for after showError wins.
        removeCallbacks(mShowError);
        postDelayed(mHide, delay);
    }

    public void setEmptyText(String text) {
        if (mEmptyText != null) {
            mEmptyText.setText(text);
        }
    }

    public void setErrText(String text) {
        // Looks for R.id.tv_nodata in the error layout; if the layout lacks it, nothing changes.
        TextView tv = mError == null ? null : (TextView) mError.findViewById(R.id.tv_nodata);
        if (tv != null) {
            tv.setText(text);
        }
    }

    private void show(State state) {
        // Any direct switch cancels the delayed ones, so a stale hide or error cannot overwrite it
        // later.
        removeCallbacks(mHide);
        removeCallbacks(mShowError);
        // The content view is never hidden here: the overlays fill the page and cover it, and
        // CONTENT_TYPE just hides all four.
        visible(mLoading, state == State.LOADING_TYPE);
        visible(mEmpty, state == State.EMPTY_TYPE);
        visible(mError, state == State.ERROR_TYPE);
        visible(mCustom, state == State.CUSTOM_TYPE);
        if (mPageListener != null) {
            mPageListener.pageShow(state);
        }
    }

    private static void visible(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Overlays start out GONE, so a new page shows the content alone until a show call.
     */
    private View addState(View view) {
        if (view != null) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return view;
    }

    public static class Builder {
        private final PageLayout mPage;
        private final LayoutInflater mInflater;

        public Builder(Context context) {
            mPage = new PageLayout(context);
            mInflater = LayoutInflater.from(context);
        }

        public Builder setLoading(int layoutId, int loadingViewId) {
            // Inflated with the page as parent but not attached; create() adds the view later with
            // its own layout params.
            mPage.mLoading = mInflater.inflate(layoutId, mPage, false);
            return this;
        }

        public Builder setEmpty(int layoutId, int textViewId) {
            mPage.mEmpty = mInflater.inflate(layoutId, mPage, false);
            // May be null if the layout has no such id; setEmptyText then does nothing.
            mPage.mEmptyText = mPage.mEmpty.findViewById(textViewId);
            return this;
        }

        public Builder setError(int layoutId, int retryViewId, final OnRetryClickListener listener) {
            mPage.mError = mInflater.inflate(layoutId, mPage, false);
            // If the retry view is missing, the error overlay simply has no retry action.
            View retry = mPage.mError.findViewById(retryViewId);
            if (retry != null) {
                retry.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onRetry();
                    }
                });
            }
            return this;
        }

        public Builder setCustomView(View view) {
            mPage.mCustom = view;
            return this;
        }

        /**
         * Puts the page in the content's place in its parent, with the content's layout params.
         */
        public Builder initPage(View content) {
            mPage.mContent = content;
            // With no parent the page is not placed anywhere, and the caller must add it.
            // Otherwise, for content at index 2 of a parent, the page takes index 2 with the
            // content's params, and the content then fills the page.
            ViewGroup parent = (ViewGroup) content.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(content);
                ViewGroup.LayoutParams lp = content.getLayoutParams();
                parent.removeView(content);
                parent.addView(mPage, index, lp);
            }
            // The content is added before the overlays so that, in FrameLayout order, they draw
            // over it.
            mPage.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return this;
        }

        /**
         * Call after initPage, or the content is added after the overlays and drawn over them;
         * call once, since a view cannot be added to a parent twice.
         */
        public PageLayout create() {
            mPage.addState(mPage.mLoading);
            mPage.addState(mPage.mEmpty);
            mPage.addState(mPage.mError);
            mPage.addState(mPage.mCustom);
            return mPage;
        }
    }
}
