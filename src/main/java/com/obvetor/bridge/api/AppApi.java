/*
 * Passes one string from native code to page script. Native code sets it with setExtra, and the
 * page reads it through getExtra in both synchronous and callback form. init does nothing, so
 * extra stays null until setExtra is called.
 */
package com.obvetor.bridge.api;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obvetor.dsbridge.CompletionHandler;

public class AppApi extends BridgeApi {

    private String extra;

    public void setExtra(String extra){
        this.extra = extra;
    }

    @Override
    public void init(Context context, WebView webView) {

    }

    @JavascriptInterface
    public String getExtra(Object msg) {
        return extra;
    }

    @JavascriptInterface
    public void getExtra(Object msg, CompletionHandler handler) {
        handler.complete(extra);
    }


}
