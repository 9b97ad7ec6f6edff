/*
 * Hosts an H5 page in a bridge-enabled BaseWebView under a configurable title bar. beforeOnCreate
 * reads an H5NavigatorParams.Config from the Intent and chooses between a URL, made absolute when
 * needed, and an HTML string. initView wires the WebView, the share callback, the back buttons and
 * the clients, and initData hands the launch extra to the App bridge API and loads the content.
 * Back walks WebView history first, then either closes the screen or, when ctrlFinish is set, asks
 * the page through its H5.goBack handler. Full-screen video replaces the WebView with the page's
 * custom view in landscape, and activity results go to the chrome client for file requests or to
 * every bridge API.
 */
package com.obvetor.reslib.module.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.obvetor.base.utils.BarUtils;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.api.AppApi;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.web.DWebChromeClient;
import com.obvetor.bridge.web.DWebViewClient;
import com.obvetor.bridge.web.WebTitleActivity;
import com.obvetor.dsbridge.OnReturnValue;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.obvetor.reslib.other.ARouterJump;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TotalWebActivity extends WebTitleActivity {

    private static final String TAG = "TotalWebActivity";

    /**
     * Same codes as NormalWebActivity without TYPE_CUSTOM; in this class beforeOnCreate only ever
     * sets TYPE_NET_URL or TYPE_HTML_DATA.
     */
    public static final int TYPE_NET_URL = 0;

    public static final int TYPE_NATIVE_URL = 1;

    public static final int TYPE_HTML_DATA = 2;

    protected String mHtml;
    /**
     * Base URL for relative paths inside mHtml; stays null when the config gives none.
     */
    private String mHtmlBaseUrl;
    protected String mUrl;
    protected String mTitle;
    protected String mBackgroundColor;
    protected String mH5PageType;
    protected int mType;
    /**
     * Component names split from the config's comma-separated list, handed to the WebView after
     * the load has started.
     */
    protected List<String> mRequireComponentList;
    /**
     * Holds the value of config.isNavBarHidden(); in updateTitleUI 0 hides the title and progress
     * bar, any other value shows them.
     */
    protected int isNavBarShow;
    protected BaseWebView mWeb;

    /**
     * When true, back on the first page does not close the screen but calls the page's H5.goBack
     * handler instead.
     */
    private boolean ctrlFinish;

    private InsideWebChromeClient dWebChromeClient;

    /**
     * File request codes; onActivityResult routes them to the chrome client rather than to the
     * bridge APIs.
     */
    private static final int REQUEST_FILE = 0X0068;

    private static final int REQUEST_FILE_5 = 0X0069;

    private ConstraintLayout rootLayout;

    /**
     * Raw "extra" string from the Intent, handed to the App bridge API in initData.
     */
    protected String extra;


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_total_web;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Full screen follows orientation: landscape, which is entered for custom video views,
        // sets FLAG_FULLSCREEN, and portrait clears it and forces not-fullscreen. Clearing the
        // opposite flag first keeps the two from being set together.
        int orientation = newConfig.orientation;
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }

    }

    {
        // Instance initializer, run at construction before any lifecycle method, so the list
        // exists and the defaults hold even when the Intent has no config.
        mRequireComponentList = new ArrayList<>();
        ctrlFinish=false;
        isNavBarShow = 0;
        mH5PageType = "H5PageInnerRoute";
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {

        BarUtils.immersionFull(this, true);
        Intent intent = getIntent();

        extra = intent.getStringExtra("extra");

        mH5PageType = intent.getStringExtra("h5PageType");

        // A missing extra falls back to the same default the initializer set.
        if(mH5PageType==null){
            mH5PageType = "H5PageInnerRoute";
        }

        // Without a config every field keeps its default, so mType stays 0 (TYPE_NET_URL) and mUrl
        // stays null.
        H5NavigatorParams.Config config = (H5NavigatorParams.Config) intent.getSerializableExtra("config");
        if (config != null) {

            String requireComponents = config.getRequireComponents();
            if(requireComponents!=null) {
                // Split on commas exactly as given, with no trimming: "a, b" becomes "a" and " b".
                String[] requireComponentArray = requireComponents.split(",");
                mRequireComponentList.addAll(Arrays.asList(requireComponentArray));
            }

            mBackgroundColor = config.getBackgroundColor();
            // White background by default when a config exists; without a config mBackgroundColor
            // stays null and initView leaves the root colour alone.
            if(mBackgroundColor==null){
                mBackgroundColor="#FFFFFF";
            }

            mHtmlBaseUrl = config.getHtmlBaseUrl();
            String htmlString = config.getHtmlString();
            String title = config.getTitle();
            String urlString = config.getUrlString();

            isNavBarShow = config.isNavBarHidden();
            ctrlFinish = config.isCtrlFinish();

            // A URL wins over HTML when both are set.
            if (!TextUtils.isEmpty(urlString)) {
                if (!urlString.startsWith("http://") && !urlString.startsWith("https://") && !urlString.startsWith("file://")) {
                    if (urlString.contains("livingIndex.html#")) {
                        urlString = UrlUtils.packPath() + urlString;
                    } else {
                        urlString = UrlUtils.baseUrl() + urlString;
                    }
                }
                mUrl = urlString;
                mType = TYPE_NET_URL;
            } else if (!TextUtils.isEmpty(htmlString)) {
                mHtml = htmlString;
                mType = TYPE_HTML_DATA;
            } else {
                // Neither URL nor HTML: a toast is shown and the screen finishes; mType is left as
                // it was.
                Toast.makeText(this, "参数传输有误", Toast.LENGTH_SHORT).show();
                finish();
            }
            mTitle = title;
        }

    }


    @Override
    protected void initView() {
        // Registers this page with CodeBridge; paired with webPageDestroy in onDestroy.
        CodeBridge.webPageCreate(this);
        rootLayout = findViewById(R.id.rootLayout);
        mWeb = findViewById(R.id.web);
        // Color.parseColor throws on a string it cannot parse, so the config colour has to be in a
        // form like #FFFFFF.
        if (mBackgroundColor != null) setRootBgColor(Color.parseColor(mBackgroundColor));
        // The share call is posted with runOnUiThread so it runs on the main thread whatever
        // thread the listener is called on; outcomes go to shareResult.
        mWeb.setShareListener((platform, shareType, url, thumbnail, shareTitle, shareContent) -> runOnUiThread(() ->
                UMengHelper.shareWeb(this, shareTitle, thumbnail, url, shareContent, shareResult)));
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        // Left icon and left text share the same back logic; the second left icon always closes
        // the screen at once.
        setLeftIconListener(mBackClickListener);
        setLeftTextListener(mBackClickListener);
        setLeftIcon2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Kept in a field so onActivityResult can hand file-chooser results to it.
        dWebChromeClient= new InsideWebChromeClient(this);
        mWeb.setWebChromeClient(dWebChromeClient);

        DWebViewClient webViewClient=new DWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("http://product/")) {
                        String[] urlArr = url.split("http://product/");
                        ARouterJump.jumpProduct(urlArr[1], "");//产品详情
                        return true;
                    }
                    if (url.startsWith("http://company/")) {
                        String[] urlArr = url.split("http://company/");
                        ARouterJump.jumpCompany(urlArr[1], "");// 公司详情
                        return true;
                    }
                    if (url.startsWith("http://session/")) {
                        String[] urlArr = url.split("http://session/");
                        // Session details also receive the current app language.
                        ARouterJump.jumpSessionDetail(urlArr[1], LanguageHelper.getCurrentLanguage(getApplicationContext()));//议程详情
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        mWeb.setWebViewClient(webViewClient);

        // The title bar is styled from the global TitleConfig once the clients are set.
        updateTitleUI();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Tells the page it is visible again each time the activity starts.
        mWeb.viewWillAppear();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed and the field set to null, then the page is unregistered from
        // CodeBridge.
        super.onDestroy();

        if (mWeb != null) {
            mWeb.destroy();
            mWeb = null;
        }
        CodeBridge.webPageDestroy(this);
    }

    @Override
    protected void initData() {

        // The bridge object registered under "App" gets the launch extra before any loading is
        // started.
        Object object = mWeb.getApiObjMap().get("App");
        if(object != null){
            AppApi appApi= (AppApi) object;
            appApi.setExtra(extra);
        }

        if (mType == TYPE_HTML_DATA) {
            // The HTML is loaded with the config's base URL so relative resources resolve against
            // it.
            mWeb.loadDataWithBaseURL(mHtmlBaseUrl, mHtml, "text/html", "UTF-8", null);
        } else if (mType == TYPE_NATIVE_URL || mType == TYPE_NET_URL) {
            FLog.i(TAG,"TotalWebActivity loadUrl:"+mUrl);
            mWeb.loadUrl(mUrl);
        }
        // Handed over after loading has been started.
        mWeb.setRequireComponentList(mRequireComponentList);
    }

    /**
     * Title-bar back: one history step if possible; on the first page either asks the page through
     * webFinish (when ctrlFinish is set) or finishes.
     */
    View.OnClickListener mBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (mWeb.canGoBack()) {
                mWeb.goBack();
            } else {
                if(ctrlFinish) {
                    webFinish();
                }else{
                    finish();
                }
            }
        }
    };

    /**
     * Does nothing when BridgeApiManager has no TitleConfig, leaving the title bar as it is.
     */
    protected void updateTitleUI() {
        TitleConfig titleConfig = BridgeApiManager.getInstance().getTitleConfig();
        if(titleConfig!=null){
            setLeftText(titleConfig.leftText);
            setLeftIcon(titleConfig.leftIconResId);
            setLeftIcon2(titleConfig.leftIcon2ResId);
            setLeftTextColor(titleConfig.leftTextColor);
            setLeftTextSize(TypedValue.COMPLEX_UNIT_SP,titleConfig.leftTextSize);
            setTitleTextColor(titleConfig.titleTextColor);
            setTitleTextSize(TypedValue.COMPLEX_UNIT_SP,titleConfig.titleTextSize);
            setTitleVisibility(isNavBarShow==0?View.GONE:View.VISIBLE);
            setTitleText(mTitle);
            setProgressBar(isNavBarShow==0?View.GONE:View.VISIBLE);
            // The status bar text colour picks the dark or light immersion mode; this uses the
            // bridge BarUtils, not the base one called in beforeOnCreate.
            if(titleConfig.statusBarTextColor== TitleConfig.StatusBarTextColor.DARK) {
                com.obvetor.bridge.utils.BarUtils.immersionFull(this,true, titleConfig.statusBarColor);
            }else {
                com.obvetor.bridge.utils.BarUtils.immersionFull(this,false, titleConfig.statusBarColor);
            }
            com.obvetor.bridge.utils.BarUtils.setRootClipToPadding(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // File chooser codes go only to the chrome client and return early; every other code is
        // passed to each registered BridgeApi.
        switch (requestCode) {
            case REQUEST_FILE:
            case REQUEST_FILE_5:
                dWebChromeClient.onActivityResult(requestCode, resultCode, intent);
                return;
        }
        for (Object api : mWeb.getApiObjMap().values()) {
            if (api instanceof BridgeApi) ((BridgeApi) api).onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back steps one page; on the first page with ctrlFinish the page is asked
        // to handle it; otherwise the key falls through to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWeb.canGoBack()) {
                mWeb.goBack(); //goBack()表示返回WebView的上一页面
                return true;
            }else if(ctrlFinish) {
                webFinish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only share errors are shown, as a toast with the exception message.
     */
    private final UMShareListener shareResult = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TotalWebActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    /**
     * Calls the page's H5.goBack handler with one argument; the activity is not finished here and
     * the returned value is only logged.
     */
    private void webFinish(){
        mWeb.callHandler("H5.goBack", new Object[]{"go back"}, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object result) {
                com.obvetor.bridge.loglib.FLog.d("关闭");
            }
        });
    }

    /**
     * Subclass hook for load errors; empty here.
     */
    protected void onReceivedError(WebView view, int errorCode,
                                   String description, String failingUrl) {

    }

    /**
     * Empty, so the progress-bar visibility chosen in updateTitleUI has no effect in this class.
     */
    @Override
    public void setProgressBar(int v) {
    }

    /**
     * Subclass hook for taking over navigations; returns false here.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Shows a page's custom view, such as full-screen video, in place of the WebView.
     */
    private class InsideWebChromeClient extends DWebChromeClient {

        private View mCustomView;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        public InsideWebChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback) {
            super.onShowCustomView(view, customViewCallback);
            // A second request while a view is already shown is turned down at once by telling the
            // new callback it is hidden.
            if (mCustomView != null) {
                customViewCallback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            // The custom view is added to the root layout and the WebView hidden; the switch to
            // landscape then reaches onConfigurationChanged, which sets full screen.
            rootLayout.addView(view);
            mCustomViewCallback = customViewCallback;
            TotalWebActivity.this.mWeb.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Nothing to undo when no custom view is showing.
            if (mCustomView == null) {
                return;
            }
            mCustomView.setVisibility(View.GONE);
            rootLayout.removeView(mCustomView);
            // The callback is told before the field is cleared; the WebView comes back and
            // portrait brings back the non-fullscreen window flags.
            mCustomViewCallback.onCustomViewHidden();
            mCustomView = null;
            TotalWebActivity.this.mWeb.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

    }


    /**
     * Web client that passes navigations and errors to the activity hooks and otherwise keeps the
     * default behaviour.
     */
    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (TotalWebActivity.this.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (TotalWebActivity.this.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            TotalWebActivity.this.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
