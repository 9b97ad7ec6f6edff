/*
 * Declares the openMedia bridge call in an argument-only form and in a form taking a
 * CompletionHandler for a String result.
 */
package com.obvetor.bridge.api.interfaces;

import android.webkit.JavascriptInterface;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;

public abstract class IMediaApi extends BridgeApi {
    @JavascriptInterface
    public abstract void openMedia(Object args);

    @JavascriptInterface
    public abstract void openMedia(Object args, CompletionHandler<String> handler);
}
