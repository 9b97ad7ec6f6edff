/*
 * Hosts a BridgeWebView that shows one of three kinds of content, chosen from the serialized
 * "config" in the launching Intent: an http(s) address, a local or bridge-relative address, or a
 * raw HTML string. beforeOnCreate copies the config into fields. initView builds the web view, its
 * clients and the back handling, and initData then styles the title bar, extends the user agent
 * and starts loading, so initView must run first because it assigns mWeb. Back navigation walks
 * the web history first and, when ctrlFinish is set and the page has loaded, asks the page to
 * close itself through "App.goBack". Lifecycle callbacks and activity results are passed on to
 * every BridgeApi still registered on the web view.
 */
package com.obvetor.bridge.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.api.AppApi;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.interfaces.INavigatorApi;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.loglib.FLog;
import com.obvetor.bridge.utils.BarUtils;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.dsbridge.OnReturnValue;
import com.pellator.bridge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 通用内容显示
 */

public class WebViewActivity extends WebTitleActivity {

    public final static int TYPE_NET_URL = 0;//网络url
    public final static int TYPE_NATIVE_URL = 1;//native url
    public final static int TYPE_HTML_DATA = 2;//html

    /**
     * Set only in beforeOnCreate; it selects the load call in initData and the progress behaviour
     * in onProgressChanged.
     */
    protected int mType;//0：网络url，1：native_url 2:html
    protected String mTitle;
    protected String mUrl;
    private String extra;//往h5透传的数据
    protected String mHtml;
    private String mHtmlBaseUrl;
    protected String mH5PageType = "H5PageInnerRoute";//页面加载类型

    private BridgeWebView mWeb;
    private ProgressBar mPbProgress;
    private ICheWebChromeClient mICheWebChromeClient;
    /**
     * Copied from config.isNavBarHidden(); 0 hides the title bar and progress bar in
     * updateTitleUI, and onProgressChanged only acts when it equals 1.
     */
    private int isNavBarShow;
    private ConstraintLayout mClBody;
    private boolean fitWindow;

    private String mBackgroundColor;
    protected String mRequireComponents;//需要加载的js的组件
    protected List<String> mRequireComponentList = new ArrayList<>();
    private boolean ctrlFinish = false;//返回时是否交由h5处理关闭
    private boolean isPageFinish = false;//页面是否完成加载
    private AndroidBug5497Workaround androidBug5497Workaround;

    /**
     * Builds a config holding only a title and URL, so extra and h5PageType are absent and fall
     * back to their defaults.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setTitle(title);
        config.setUrlString(url);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        //处理extra
        extra = intent.getStringExtra("extra");
        // The config is required, because every setting below is read from it.
        H5NavigatorParams.Config config = (H5NavigatorParams.Config) intent.getSerializableExtra("config");
        mH5PageType = intent.getStringExtra("h5PageType");
        if (mH5PageType == null) {
            mH5PageType = "H5PageInnerRoute";
        }
        //处理requireComponents
        mRequireComponents = config.getRequireComponents();
        if (mRequireComponents != null) {
            // "App,Navigator" becomes ["App", "Navigator"]; the parts are not trimmed, and they
            // must match namespace keys exactly to survive setRequireComponentList.
            String[] components = mRequireComponents.split(",");
            mRequireComponentList.addAll(Arrays.asList(components));
        }
        //获取backgroundColor,如未get到则默认白色
        mBackgroundColor = config.getBackgroundColor();
        if (mBackgroundColor == null) {
            mBackgroundColor = "#FFFFFF";
        }
        isNavBarShow = config.isNavBarHidden();
        fitWindow = config.isFitWindow();
        //处理所有页面类型
        mHtmlBaseUrl = config.getHtmlBaseUrl();
        String htmlString = config.getHtmlString();
        String title = config.getTitle();
        String urlString = config.getUrlString();
        ctrlFinish = config.isCtrlFinish();

        //参数检查
        if (!TextUtils.isEmpty(urlString)) {
            if (urlString.startsWith("http://") || urlString.startsWith("https://")) {
                mType = TYPE_NET_URL;
            } else if (urlString.startsWith("file://")) {
                mType = TYPE_NATIVE_URL;
            } else {
                // A URL with no scheme is relative, so "page/a.html" is prefixed with the navigate
                // base URL and loaded as a native URL.
                urlString = BridgeApiManager.getInstance().getNavigateBasicUrl() + urlString;
                mType = TYPE_NATIVE_URL;
            }
            mUrl = urlString;
        } else if (!TextUtils.isEmpty(htmlString)) {
            mHtml = htmlString;
            mType = TYPE_HTML_DATA;
        } else {
            // With neither a URL nor HTML the activity closes; mType keeps its default of 0.
            Toast.makeText(this, "参数传输有误", Toast.LENGTH_SHORT).show();
            this.finish();
        }
        mTitle = title;
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_brige_web;
    }

    @Override
    protected void initData() {
        // The "App" entry exists only if that namespace was registered and not pruned; instanceof
        // is false for null, so a missing entry skips setExtra.
        AppApi app = (AppApi) mWeb.getApiObjMap().get("App");
        if (app instanceof Object) {
            // The extra is handed to the App API before loading starts, so the page can read it
            // from its first script.
            app.setExtra(extra);
        }
        updateTitleUI();
        setTitleText(mTitle);
        WebSettings settings = mWeb.getSettings();
        if (BridgeApiManager.getInstance().getUa() != null) {
            // The configured string is appended to WebView's default user agent rather than
            // replacing it, and it is set before loading so the first request carries it.
            settings.setUserAgentString(settings.getUserAgentString() + BridgeApiManager.getInstance().getUa());
        }
        if (mType == TYPE_HTML_DATA) {
            mWeb.loadDataWithBaseURL(mHtmlBaseUrl, mHtml, "text/html", "UTF-8", null);
        } else if (mType == TYPE_NATIVE_URL || mType == TYPE_NET_URL) {
            mWeb.loadUrl(mUrl);
        }
        // Drops every JS namespace not named in requireComponents; a null or empty list keeps them
        // all.
        mWeb.setRequireComponentList(mRequireComponentList);
    }


    @Override
    protected void initView() {
        //让框架知道该页面的创建
        CodeBridge.webPageCreate(this);
        //初始化控件
        mWeb = findViewById(R.id.web);
        mPbProgress = findViewById(R.id.pb_progress);
        mClBody = findViewById(R.id.cl_body);

        //设置web
        mICheWebChromeClient = new ICheWebChromeClient(this);
        mWeb.setWebChromeClient(mICheWebChromeClient);
        DWebViewClient mWebViewClient = new DWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Marks the page as loaded, which allows the back handling to hand closing over to
                // the page, and shows the web view.
                isPageFinish = true;
                mWeb.setVisibility(View.VISIBLE);
            }
        };
        mWeb.setWebViewClient(mWebViewClient);
        //设置背景颜色
        setRootBgColor(Color.parseColor(mBackgroundColor));
        //左键返回处理
        View.OnClickListener backListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in web history first; only on the first page does the back action
                // close the screen or ask the page to do it.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    if (ctrlFinish && isPageFinish) {
                        callWebFinish();
                    } else {
                        finish();
                    }
                }
            }
        };
        setLeftIconListener(backListener);
        setLeftTextListener(backListener);
        // The second left icon always closes the screen directly, skipping web history and the
        // page's own close handling.
        setLeftIcon2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Transparent, so the root background colour set above shows behind the page.
        mWeb.setBackgroundColor(0);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Null until updateTitleUI has run.
        if (androidBug5497Workaround != null) {
            androidBug5497Workaround.resume();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back listener; returning true consumes the key so the activity
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mWeb.canGoBack()) {
                mWeb.goBack();
                return true;
            } else {
                if (ctrlFinish && isPageFinish) {
                    callWebFinish();
                    return true;
                }
            }
        }
        // Reached when no history is left and the page does not control closing, so the default
        // back handling runs.
        return super.onKeyDown(keyCode, event);
    }

    private void callWebFinish() {
        // Asks the page to run its "App.goBack" handler; the returned value is only logged, and
        // the activity is not finished here.
        mWeb.callHandler("App.goBack", new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {
                FLog.d("关闭");
            }
        });
    }


    /**
     * 设置进度是否可见
     */
    @Override
    public void setProgressBar(int visibility) {
        mPbProgress.setVisibility(visibility);
    }


    private class ICheWebChromeClient extends DWebChromeClient {

        public ICheWebChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The Navigator API gets first say and can claim the title by returning true;
            // otherwise the configured title is kept while on the first page, and the page's own
            // title is used once there is history.
            super.onReceivedTitle(view, title);
            INavigatorApi navigateApi = mWeb.getNavigateApi();
            if (navigateApi != null && navigateApi.title(title)) {
                return;
            }
            if (!TextUtils.isEmpty(mTitle)) {
                if (!mWeb.canGoBack()) {
                    setTitleText(mTitle);
                    return;
                }
            }
            setTitleText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only acts when the nav bar is shown: for http(s) pages the bar follows progress and
            // hides at 100, while native pages just make the web view visible once progress passes
            // 90.
            if (isNavBarShow == 1) {//显示头部
                if (mType == TYPE_NET_URL) {
                    if (newProgress == 100) {
                        mPbProgress.setVisibility(View.GONE);
                    } else {
                        mPbProgress.setVisibility(View.VISIBLE);
                        mPbProgress.setProgress(newProgress);
                    }
                } else if (mType == TYPE_NATIVE_URL) {
                    if (newProgress > 90) {
                        mWeb.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 动态设置title里界面的显示
     */
    private void updateTitleUI() {
        // Without a TitleConfig none of the styling or immersion below runs, but the 5497
        // workaround is still attached.
        TitleConfig titleConfig = BridgeApiManager.getInstance().getTitleConfig();
        if (titleConfig != null) {
            //设置左键标题
            setLeftText(titleConfig.leftText);
            //设置左键图标
            setLeftIcon(titleConfig.leftIconResId);
            //设置左键第二个图标
            setLeftIcon2(titleConfig.leftIcon2ResId);
            //设置左键文字色值
            setLeftTextColor(titleConfig.leftTextColor);
            //头颜色
            setRootBgColor(titleConfig.titleBackgroundColor);
            //设置内容区背景色
            setBodyBgColor(titleConfig.bodyBackgroundColor);
            //设置左标题大小
            setLeftTextSize(TypedValue.COMPLEX_UNIT_SP, titleConfig.leftTextSize);
            //设置标题色值
            setTitleTextColor(titleConfig.titleTextColor);
            //设置标题大小
            setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, titleConfig.titleTextSize);
            //设置右标题文字的颜色
            setRightTextColor(titleConfig.rightTextColor);
            //设置右标题大小
            setRightTextSize(TypedValue.COMPLEX_UNIT_SP, titleConfig.rightTextSize);

            //设置标题的show或着hidden
            setTitleVisibility(isNavBarShow == 0 ? View.GONE : View.VISIBLE);
            //设置进度条的显示或隐藏
            setProgressBar(isNavBarShow == 0 ? View.GONE : View.VISIBLE);
            // DARK asks BarUtils for dark status-bar text; any other value passes false.
            if (titleConfig.statusBarTextColor == TitleConfig.StatusBarTextColor.DARK) {
                BarUtils.immersionFull(this, true, titleConfig.statusBarColor);
            } else {
                BarUtils.immersionFull(this, false, titleConfig.statusBarColor);
            }
            // Only applied when fitWindow is false.
            if (!fitWindow) {
                BarUtils.setRootClipToPadding(this);
            }
        }
        // Kept in a field so onResume can call resume() on it.
        androidBug5497Workaround = AndroidBug5497Workaround.assistActivity(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //文件上传回调
        mICheWebChromeClient.onActivityResult(requestCode, resultCode, data);
        //相关activity的结果回调
        Map<String, Object> apiObjMap = mWeb.getApiObjMap();
        // Only namespaces still registered receive results, so APIs pruned by requireComponents
        // never see them.
        for (String key : apiObjMap.keySet()) {
            Object api = apiObjMap.get(key);
            if (api instanceof BridgeApi) {
                ((BridgeApi) api).onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        if (mWeb != null) {
            // Tells the page through "AppCall.viewWillAppear" each time the activity becomes
            // visible; the reply is ignored.
            mWeb.viewWillAppear();
        }
        Map<String, Object> apiObjMap = mWeb.getApiObjMap();
        for (String key : apiObjMap.keySet()) {
            Object api = apiObjMap.get(key);
            if (api instanceof BridgeApi) {
                ((BridgeApi) api).onStart();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Map<String, Object> apiObjMap = mWeb.getApiObjMap();
        for (String key : apiObjMap.keySet()) {
            Object api = apiObjMap.get(key);
            if (api instanceof BridgeApi) {
                ((BridgeApi) api).onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁
        CodeBridge.webPageDestroy(this);
        Map<String, Object> apiObjMap = mWeb.getApiObjMap();
        for (String key : apiObjMap.keySet()) {
            Object api = apiObjMap.get(key);
            if (api instanceof BridgeApi) {
                ((BridgeApi) api).onDestroy();
            }
        }
    }
}
