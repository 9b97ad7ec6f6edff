/*
 * Declares the share bridge call in an argument-only form and in a form with a CompletionHandler;
 * ShareApi implements both.
 */
package com.obvetor.bridge.api.interfaces;

import android.webkit.JavascriptInterface;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;

public abstract class IShareApi extends BridgeApi {
    @JavascriptInterface
    public abstract void share(Object args);

    @JavascriptInterface
    public abstract void share(Object args, CompletionHandler<String> handler);
}
