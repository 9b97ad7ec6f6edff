/*
 * Shows one web page in a tab of the watch screen. The URL can be set at any time and is loaded as
 * soon as a web view exists.
 */
package com.obvetor.reedlgsapp.module.watch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvetor.reslib.module.web.BaseWebView;

/**
 * A tab of the watch screen showing one H5 page. The url may be given before the view exists.
 */
public class WebViewFragment extends Fragment {
    private BaseWebView webView;
    private String url;

    public void loadUrl(String url) {
        // The URL is always kept, so a call made before onCreateView, or while the view is
        // destroyed, loads when the next view is built.
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new BaseWebView(inflater.getContext());
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            // The web view is destroyed and dropped with the fragment's view, so a later loadUrl
            // only stores the URL until onCreateView runs again.
            webView.destroy();
            webView = null;
        }
    }
}
