/*
 * Base for the collection list tabs: after the parent setup it turns off refresh and load-more on
 * mSrf, keeps over-scroll drag with a slower rebound, and does nothing on retry.
 */
package com.obvetor.reedlgsapp.module.user.collect;

import android.view.View;

import com.obvetor.reedlgsapp.module.user.abase.BaseEditFragment;

public abstract class CollectEditFragment<T> extends BaseEditFragment<T> {

    @Override
    protected void initUI(View view) {
        super.initUI(view);

        mSrf.setDragRate(0.8f);
        mSrf.setReboundDuration(800);
        mSrf.setEnableRefresh(false);
        mSrf.setEnableLoadMore(false);
        mSrf.setEnableOverScrollDrag(true);


    }

    @Override
    public void onRetry() {

    }

}
