/*
 * Shows web content under the title bar of BaseTitleActivity: a network URL, a local URL or an
 * HTML string passed in. The static start methods pack the URL or HTML, the title, the type and an
 * auto-load flag into Intent extras. beforeOnCreate reads them back into fields, and initBodyUI
 * builds the title buttons, configures the WebView and loads the content when auto-load is set. As
 * the user navigates, the web clients and the back handling call refreshUI, which uses the WebView
 * history to decide whether the close icon shows and whether the starting title is restored.
 * Subclasses can take over navigations and react to load errors by overriding the two protected
 * hooks.
 */
package com.obvetor.reslib.module.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.R;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

public class NormalWebActivity extends BaseTitleActivity {

    /**
     * Content-source codes carried in the "Type" extra; TYPE_NET_URL alone also gets the close and
     * refresh icons and the progress bar.
     */
    public static final int TYPE_NET_URL=0;

    public static final int TYPE_NATIVE_URL =1;

    public static final int TYPE_HTML_DATA =2;

    /**
     * With TYPE_CUSTOM nothing is loaded automatically, because initBodyUI only loads for the
     * other three types.
     */
    public static final int TYPE_CUSTOM =3;

    protected ConstraintLayout mClBody;
    protected ProgressBar mPbBar;
    protected WebView mWeb;
    protected String mUrl;
    protected String mTitle;
    protected int mType;
    protected String mHtml;

    /**
     * Only when true does initBodyUI load anything; every start method here sets it, but an Intent
     * without the extra leaves it false.
     */
    protected boolean isAutoLoad=false;

    /**
     * Starts the screen for a network URL; the extra keys must match those read in beforeOnCreate.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", title);
        intent.putExtra("Type", TYPE_NET_URL);
        intent.putExtra("IsAutoLoad", true);

        context.startActivity(intent);
    }

    /**
     * 接口返回的html5 内容
     * @param context
     * @param htmlData
     * @param title
     */
    public static void aciontStartLoadHtmlData(Context context, String htmlData, String title) {
        // The markup goes under "Html" and no "Url" is put, so mUrl stays null and only mHtml is
        // used when loading.
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("Html", htmlData);
        intent.putExtra("Title", title);
        intent.putExtra("Type", TYPE_HTML_DATA);
        intent.putExtra("IsAutoLoad", true);
        context.startActivity(intent);
    }

    /**
     * 加载本地的一个url
     * @param context
     * @param url
     * @param title
     */
    public static void aciontStartLoadNativeUrl(Context context, String url, String title) {
        // Same extras as actionStart but typed TYPE_NATIVE_URL, so the title bar gets no close or
        // refresh icons and no progress bar is shown.
        Intent intent = new Intent(context, NormalWebActivity.class);
        intent.putExtra("Url", url);
        intent.putExtra("Title", title);
        intent.putExtra("Type", TYPE_NATIVE_URL);
        intent.putExtra("IsAutoLoad", true);

        context.startActivity(intent);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_normal_web;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("Url");
        mTitle = intent.getStringExtra("Title");
        // An Intent without a type is treated as a network URL.
        mType = intent.getIntExtra("Type", TYPE_NET_URL);
        mHtml = intent.getStringExtra("Html");
        isAutoLoad = intent.getBooleanExtra("IsAutoLoad", false);
        FLog.json("Url::" + mUrl);
    }

    @Override
    protected void initBodyUI() {
        setLeft("", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        // Close (the second left icon) and refresh exist only for network pages. Close starts
        // hidden and refreshUI shows it once there is history, so the left back button walks
        // history while close leaves at once.
        if (mType == TYPE_NET_URL) {
            setLeftIcon2(R.drawable.a_icon_navbar_close_44px, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            setLeftIcon2Visibility(View.GONE);
            // mWeb is assigned a few lines below; the lambda reads it only when clicked.
            setRightIcon(R.drawable.a_icon_navbar_refresh_44px, view -> mWeb.reload());
        }
        mClBody = findViewById(R.id.cl_body);
        mPbBar = findViewById(R.id.pb_progress);
        mWeb = findViewById(R.id.web);
        // Settings are applied before the first load: JavaScript and DOM storage on, a wide
        // viewport with overview mode so pages fit the screen width, UTF-8 as the default
        // encoding.
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        mWeb.setWebViewClient(new myWebViewClient());
        mWeb.setWebChromeClient(new ICheWebChromeClient());

        setTitleText(mTitle);

        if (isAutoLoad) {
            if(mType == TYPE_HTML_DATA) {
                // No base URL is given, so the HTML is shown as received with nothing to resolve
                // relative paths against.
                mWeb.loadDataWithBaseURL(null, mHtml, "text/html", "UTF-8", null);
            }else if (mType == TYPE_NATIVE_URL || mType == TYPE_NET_URL){
                mWeb.loadUrl(mUrl);
            }
            // History is still empty here, so this sets the passed title and keeps the close icon
            // hidden.
            refreshUI();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back always goes through goBack and is consumed, so it steps back through page
        // history before the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        if (!mWeb.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            mWeb.loadUrl("about:blank");
            finish();
        }
        return false;
    }

    /**
     * Shared by the title back button and hardware back: steps back one history entry if there is
     * one, otherwise finishes the activity.
     */
    private void goBack() {
        if (mWeb.canGoBack()) {
            mWeb.goBack(); //goBack()表示返回WebView的上一页面
            refreshUI();
        } else {
            finish();
        }
    }


    /**
     * On the first page (no history) restores the title given at start, unless it is null or
     * empty, and hides close; with history it shows close, but only for network pages. Example:
     * after following one link canGoBack is true and close appears; going back to the first page
     * hides it again.
     */
    protected void refreshUI(){
        if(!mWeb.canGoBack()){
            if(mTitle!=null&&!"".equals(mTitle)) {
                setTitleText(mTitle);
            }
            setLeftIcon2Visibility(View.GONE);
        }else {
            if(mType==TYPE_NET_URL) {
                setLeftIcon2Visibility(View.VISIBLE);
            }
        }
    }

    /**
     * Subclass hook, called by the web client after the default error handling; empty here.
     */
    protected void onReceivedError(WebView view, int errorCode,
                                   String description, String failingUrl){

    }

    /**
     * An override returning true takes over the navigation: the web client then returns true and
     * the WebView does not load the URL. false leaves the decision to the default client.
     */
    protected boolean shouldOverrideUrlLoading(WebView view, String url){
        return false;
    }



    private boolean isOtherWay(String url) {
        //判断是否是指定的一些方式，方便自行处理
        return url.startsWith("tel") ||
                url.startsWith("mailto");
    }

    private void otherWay(String url) {
        if (url.startsWith("tel")) {
            //含tel 则提取号码中的数字
            String phone = "";
            char[] arr = url.toCharArray();
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] >= '0' && arr[i] <= '9') {
                    phone += arr[i];
                }
            }
        } else if (url.startsWith("mailto")) {
            //含mailto 则跳转发邮件界面
            //设置地址
            String[] receiver = {url.split(":")[1]};
            //邮件发送
            Intent intent = new Intent(Intent.ACTION_SEND);
            //设置发送方式与接收者
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, receiver);
            //弹出发送窗口
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.email_)));
        }
    }


    /**
     * Takes page titles into the title bar and drives the progress bar.
     */
    private class ICheWebChromeClient extends WebChromeClient {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A page title replaces the bar title only when no title was passed in or once the
            // user has left the first page; on the first page a passed title wins.
            if (mTitle == null || mWeb.canGoBack()) {
                setTitleText(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks come during every load, so the close icon is kept in step here as
            // well.
            refreshUI();
            if (mType == TYPE_NET_URL) {
                // Only network pages show progress: hidden at 100, otherwise shown at the current
                // value, e.g. 40 sets the bar to 40.
                if (newProgress == 100) {
                    mPbBar.setVisibility(View.GONE);
                } else {
                    mPbBar.setVisibility(View.VISIBLE);
                    mPbBar.setProgress(newProgress);
                }
            }
        }
    }


    /**
     * Two overloads of shouldOverrideUrlLoading are kept because the WebResourceRequest one is
     * called on newer Android and the String one on older; both refresh the UI and ask the
     * activity hook first.
     */
    private class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            refreshUI();
            if(NormalWebActivity.this.shouldOverrideUrlLoading(view,url)){
                return true;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            refreshUI();
            if(NormalWebActivity.this.shouldOverrideUrlLoading(view,url)){
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Refreshes again once the page has finished, with the new history entry in place.
            refreshUI();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Passes the error on to the activity hook after the default handling.
            NormalWebActivity.this.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
