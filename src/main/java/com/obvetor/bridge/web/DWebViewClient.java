/*
 * Navigation hook for a WebView: each URL is first passed to intercept, and when that returns
 * false the base WebViewClient decides.
 */
package com.obvetor.bridge.web;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (intercept(url)) return true;
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String url = null;
        if (Build.VERSION.SDK_INT >= 21)
            url = request.getUrl().toString();
        if (intercept(url)) return true;
        return super.shouldOverrideUrlLoading(view, request);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    /**
     * Returning true would stop WebView from loading the URL; here the method returns false for
     * every input.
     */
    private boolean intercept(String url) {
        if (url.startsWith("tel:")) {
        }
        return false;
    }
}
