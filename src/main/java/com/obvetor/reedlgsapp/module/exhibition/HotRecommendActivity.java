/*
 * Shows the hot-recommendation web page for one exhibition edition inside NormalWebActivity.
 * beforeOnCreate reads the edition id, builds the page URL for the current language and turns on
 * auto-loading. initBodyUI sets the title and page layout. Link taps whose URL contains "product",
 * "company" or "session" open native detail screens instead of loading in the WebView. A load
 * error switches to an error page.
 */
package com.obvetor.reedlgsapp.module.exhibition;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import com.obvetor.base.utils.NetWorkUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.obvetor.reslib.other.ARouterJump;

/**
 * 热门推荐
 */
public class HotRecommendActivity extends NormalWebActivity {

    /**
     * 活动版id
     */
    private String EVENTEDITIONID;
    private String EVENTCODE;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        mTitle = getResources().getString(R.string.hot_recommend);
        //域名+path
        EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
        EVENTCODE = getIntent().getStringExtra("EVENTCODE");
        // the route /com/ToHotHits carries them in its "extra" JSON instead
        if (EVENTEDITIONID == null && getIntent().getStringExtra("extra") != null) {
            com.alibaba.fastjson.JSONObject extra = com.alibaba.fastjson.JSON.parseObject(getIntent().getStringExtra("extra"));
            EVENTEDITIONID = extra.getString("eventEditionid");
            EVENTCODE = extra.getString("eventCode");
        }
        String language = LanguageHelper.getCurrentLanguage(getApplicationContext());
        // Only "zh" and "en" set mUrl, to CN and EN pages respectively; any other language leaves
        // mUrl as the base class had it.
        if (language.equals("zh")) {
            mUrl = HttpAPI.NOVA_HOST_URL_APP_S + "recommended_1?LANGUAGE=CN&EVENTEDITIONID=" + EVENTEDITIONID;
        } else if (language.equals("en")) {
            mUrl = HttpAPI.NOVA_HOST_URL_APP_S + "recommended_1?LANGUAGE=EN&EVENTEDITIONID=" + EVENTEDITIONID;
        }

        mType = 0;
        isAutoLoad = true;
    }

    @Override
    protected void initBodyUI() {
        super.initBodyUI();
        setTitleText(getResources().getString(R.string.hot_recommend));
        // With no network, a toast is shown, but setup continues.
        if (!NetWorkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, getResources().getString(R.string.network_anomalies), Toast.LENGTH_SHORT).show();
        }

        setPageLayoutContentView(mClBody, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {

            }
        });
        pageHide();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // The same segment extracted from the URL is used as the id for whichever detail screen
        // matches. The checks run in order, so a URL containing both "product" and "company" opens
        // the product screen.
        String spiltImageName = StringUtil.spiltImageName(url);
        if (url.contains("product")) {
            //跳转到产品详情
            ARouterJump.jumpProduct(spiltImageName, "");
            return true;
        } else if (url.contains("company")) {
            //跳转到企业详情
            ARouterJump.jumpCompany(spiltImageName, "");
            return true;
        } else if (url.contains("session")) {
            //跳转到演讲详情
            ARouterJump.jumpSessionDetail(spiltImageName, LanguageHelper.getCurrentRequestLanguage(this).toUpperCase());
            return true;
        }

        // URLs matching none of the three keywords fall through to the base WebView handling.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error page with the "coming soon" text is set before the base class handles the same
        // error.
        pageErr(getResources().getString(R.string.comingsoon));
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

}
