/*
 * Shows the live page in a web view and passes app events to the page's JavaScript handlers. A
 * sticky SwitchIndexEvent asks the page to display a given tab. If the page has already finished
 * loading, the handler is called at once. Otherwise the request waits on an Observable whose
 * emitter is captured on subscribe and fired from onPageFinished. A NotPublishEvent tells the page
 * to put off its media, and the fragment listens on the event bus from initUI until onDestroy.
 */
package com.obvetor.reedlgsapp.module.online;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.EventbusEvent.NotPublishEvent;
import com.obvetor.reslib.common.EventbusEvent.SwitchIndexEvent;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.module.web.BaseWebView;
import com.obvetor.reslib.module.web.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment {

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_live;
    }

    private BaseWebView mWebView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (mWebView != null) {
            mWebView.viewWillAppear();
        }
    }

    @Override
    protected void initUI(View rootView) {
        rootView.setPadding(0, DeviceUtil.getStatusBarHeight(getContext()), 0, 0);

        // Observable.create runs this callback once per subscriber, so mEmitter holds the emitter
        // of the latest switchIndex subscription only.
        observable = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                mEmitter = emitter;
            }
        });

        mWebView = rootView.findViewById(R.id.web);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The flag is set before emitting, so a switch event that arrives after this point
                // takes the direct path in switchIndex. onComplete follows onNext, so this emitter
                // delivers the tab switch at most once.
                isLoadFinish = true;
                if (mEmitter != null) {
                    mEmitter.onNext(true);
                    mEmitter.onComplete();
                }
            }
        });
        // Registration comes after observable is assigned because the sticky event may be
        // delivered during register, and switchIndex subscribes to observable straight away.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        mWebView.loadUrl(UrlUtils.liveUrl());
    }

    private boolean isLoadFinish = false;
    private Observable<Boolean> observable;
    ObservableEmitter<Boolean> mEmitter;

    /**
     * The event is sticky, so the last posted tab switch reaches this fragment even if it was
     * posted before registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void switchIndex(final SwitchIndexEvent switchIndexEvent) {
        Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    callH5Switch(switchIndexEvent.getObject());
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        observable.subscribe(observer);

        if (isLoadFinish) {
            callH5Switch(switchIndexEvent.getObject());
            return;
        }
    }

    private void callH5Switch(Object object) {
        if (mWebView != null) {
            mWebView.callHandler("AppCall.displayLiveTab", new Object[]{object});
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notPublish(NotPublishEvent event) {
        if (mWebView != null) {
            mWebView.callHandler("AppCall.mediaPutOff", new Object[]{});
        }
    }
}
