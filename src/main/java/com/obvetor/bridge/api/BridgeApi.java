/*
 * Base type of the JS-facing APIs. Subclasses must implement init, and the lifecycle and
 * activity-result hooks do nothing unless they are overridden.
 */
package com.obvetor.bridge.api;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

public abstract class BridgeApi {

    public abstract void init(Context context, WebView webView);

    public void setWebView(WebView webView) {
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
