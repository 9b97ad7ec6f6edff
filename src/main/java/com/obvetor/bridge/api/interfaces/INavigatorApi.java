/*
 * Declares the navigation bridge calls: pop and navigate in plain and handler forms,
 * getStatusBarHeight, which returns its value directly, and setTitle and setResultFinish, which
 * take handlers.
 */
package com.obvetor.bridge.api.interfaces;

import android.webkit.JavascriptInterface;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;

public abstract class INavigatorApi extends BridgeApi {
    @JavascriptInterface
    public abstract void pop(Object args);

    @JavascriptInterface
    public abstract void pop(Object args, CompletionHandler<String> handler);

    @JavascriptInterface
    public abstract void navigate(Object args);

    @JavascriptInterface
    public abstract void navigate(Object args, CompletionHandler<String> handler);

    @JavascriptInterface
    public abstract float getStatusBarHeight(Object args);

    public abstract boolean title(String url);

    @JavascriptInterface
    public abstract void setTitle(Object args, CompletionHandler<String> handler);

    @JavascriptInterface
    public abstract void setResultFinish(Object args, CompletionHandler<String> handler);

}
