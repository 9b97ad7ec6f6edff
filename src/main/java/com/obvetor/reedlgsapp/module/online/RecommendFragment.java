/*
 * Shows the recommend web page below a top padding the height of the status bar, and loads its URL
 * in initData after initUI has found the view. onStart calls viewWillAppear on the page each time
 * the fragment starts. While the fragment is registered on the event bus, from initUI until
 * onDestroy, a NotPublishEvent runs the page's AppCall.mediaPutOff handler on the main thread with
 * no arguments.
 */
package com.obvetor.reedlgsapp.module.online;

import android.view.View;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.EventbusEvent.NotPublishEvent;
import com.obvetor.reslib.framework.base.BaseTitleFragment;
import com.obvetor.reslib.module.web.BaseWebView;
import com.obvetor.reslib.module.web.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseTitleFragment {

    @Override public void onStart() {
        super.onStart();
        if (mWebView != null) {
            mWebView.viewWillAppear();
        }
    }

    @Override protected int setRootLayoutId() {
        return R.layout.fragment_recommend;
    }

    private BaseWebView mWebView;

    @Override
    protected void initUI(View rootView) {
        rootView.setPadding(0, DeviceUtil.getStatusBarHeight(getContext()), 0, 0);
        mWebView = rootView.findViewById(R.id.web);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(UrlUtils.recommendUrl());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment is unregistered before the view is destroyed; after that, the null check in
        // notPublish covers the cleared field.
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void notPublish(NotPublishEvent event) {
        if (mWebView != null) {
            mWebView.callHandler("AppCall.mediaPutOff", new Object[] {
            });
        }
    }
}
