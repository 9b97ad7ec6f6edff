/*
 * Each bridge method posts the page's message object unchanged to EventBus under a fixed tag, so
 * only subscribers registered for that tag receive it. init keeps nothing, so the API holds no
 * reference to the context or the web view.
 */
package com.obvetor.reslib.module.web.api;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obvetor.bridge.api.BridgeApi;

import org.simple.eventbus.EventBus;

/**
 * JS object "Operate": operations a page asks the app to carry out. collectItem tells the other
 * screens that an item's collected state changed ("CollectItem", forwarded to the home page);
 * switchIndex ({"index":n}) switches the online main screen's tab ("SWITCH_ONLINE_INDEX").
 */
public class OperateApi extends BridgeApi {

    @Override
    public void init(Context context, WebView webView) {
    }

    @JavascriptInterface
    public void collectItem(Object msg) {
        // Methods marked @JavascriptInterface run on the web view's bridge thread, not the main
        // thread.
        EventBus.getDefault().post(msg, "CollectItem");
    }

    @JavascriptInterface
    public void switchIndex(Object msg) {
        EventBus.getDefault().post(msg, "SWITCH_ONLINE_INDEX");
    }
}
