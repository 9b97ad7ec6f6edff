/*
 * Hosts the "me" web page. initUI finds the web view in the fragment_live layout, initData loads
 * its URL, onStart calls viewWillAppear, and onDestroy destroys the view and drops the reference.
 * Unlike LiveFragment, it adds no status-bar padding and subscribes to no events.
 */
package com.obvetor.reedlgsapp.module.online;

import android.view.View;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.module.web.BaseWebView;
import com.obvetor.reslib.module.web.UrlUtils;

public class MeFragment extends BaseFragment {

    @Override public void onStart() {
        super.onStart();
        if (mWebView != null) {
            mWebView.viewWillAppear();
        }
    }

    @Override protected int setRootLayoutId() {
        return R.layout.fragment_live;
    }

    private BaseWebView mWebView;

    @Override
    protected void initUI(View rootView) {
        mWebView = rootView.findViewById(R.id.web);
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(UrlUtils.meUrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
