/*
 * Gives the page two loading-indicator calls, showLoading and hide, whose bodies only log the
 * received message through FLog.json.
 */
package com.obvetor.reslib.module.web.api;

import android.webkit.JavascriptInterface;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.dsbridge.CompletionHandler;

public class HudApi {

    @JavascriptInterface
    public void showLoading(Object msg, CompletionHandler<String> handler) {
        FLog.json(msg.toString());
    }

    @JavascriptInterface
    public void hide(Object msg, CompletionHandler<String> handler) {
        FLog.json(msg.toString());
    }
}
