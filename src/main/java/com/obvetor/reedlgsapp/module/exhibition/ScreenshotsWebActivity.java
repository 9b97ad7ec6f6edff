/*
 * Loads an HTML page picked by a JSON "extra" into a bridge-enabled web view, then captures the
 * whole rendered page as a PNG to share it or save it. beforeOnCreate parses the extra into
 * shareBean, initBodyUI wires the views and registers with EventBus, and initData sets the title
 * and loads the page. A share or save click first asks the page, through the bridge, to hide its
 * long-press tip, and one second later captures the view. Collect events posted on EventBus under
 * "CollectCompany" and "CollectProduct" are passed on to the page through another bridge handler.
 * Registration in initBodyUI is paired with unregistration in onDestroy.
 */
package com.obvetor.reedlgsapp.module.exhibition;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hd.viewcapture.CaptureManager;
import com.hd.viewcapture.ViewCapture;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.dsbridge.OnReturnValue;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.EventBusCollectCompany;
import com.obvetor.reslib.common.bean.ShareLongPosterBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.ProductCollect;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.obvetor.reslib.module.web.UrlUtils;
import com.obvetor.reslib.module.web.api.AppApi;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ScreenshotsWebActivity extends BaseTitleActivity implements View.OnClickListener {
    private DWebView mWeb;
    private ImageView mIvShare;
    private TextView mTvShare;
    private ConstraintLayout mClShare;
    private ConstraintLayout mClSave;

    private AppApi mAppApi;
    private EventEdition eventEdition;
    private UserBean userInfoBean;
    private String eventEditionId;
    private String eventEditionName;
    private String eventCode;
    private String type;
    private String url;
    private ShareLongPosterBean shareBean;


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Whole-document drawing lets the capture include the parts of the page that are off
        // screen. Android requires this call before any WebView is created, so it is made here,
        // ahead of initBodyUI, where the layout's web view is looked up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        userInfoBean = BaseMyApplication.getUserInfoBean(getApplicationContext());
        String extra = getIntent().getStringExtra("extra");
        // initData reads shareBean without a null check, so the starting Intent must carry a valid
        // ShareLongPosterBean JSON under "extra".
        shareBean = JSON.parseObject(extra, ShareLongPosterBean.class);

    }


    @Override
    protected void initBodyUI() {
        // Without this registration the two @Subscriber methods below never run. It must stay
        // paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        mWeb = findViewById(R.id.web);
        mIvShare = findViewById(R.id.iv_share);
        mTvShare = findViewById(R.id.tv_share);
        mClShare = findViewById(R.id.cl_share);
        mClShare.setOnClickListener(this);
        mClSave = findViewById(R.id.cl_save);
        mClSave.setOnClickListener(this);

        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps every link inside this web view
                // rather than handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        super.initData();

        // Types 0 to 3 only choose the title; each loads baseUrl() plus the bean's url with its
        // first character dropped. For example, "/poster?id=5" becomes baseUrl() followed by
        // "poster?id=5". Any other type leaves both the title and the page unset.
        if (shareBean.getPosterType() == 0) {
            setTitleText(getResources().getString(R.string.show_details));
            mWeb.loadUrl(UrlUtils.baseUrl() + shareBean.getUrl().substring(1));
        } else if (shareBean.getPosterType() == 1) {
            setTitleText(getResources().getString(R.string.show_planner));
            mWeb.loadUrl(UrlUtils.baseUrl() + shareBean.getUrl().substring(1));
        } else if (shareBean.getPosterType() == 2) {
            setTitleText(getResources().getString(R.string.show_planner));
            mWeb.loadUrl(UrlUtils.baseUrl() + shareBean.getUrl().substring(1));
        } else if (shareBean.getPosterType() == 3) {
            setTitleText(getString(R.string.exhibitor_info));
            mWeb.loadUrl(UrlUtils.baseUrl() + shareBean.getUrl().substring(1));
        }

    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_screenshots_web;
    }

    @Override
    public void onClick(View v) {
        // The type passed on decides the action after the delay: 0 shares the capture and 1 saves
        // it.
        switch (v.getId()) {
            case R.id.cl_share:
                callH5HideTip(0);
                break;
            case R.id.cl_save:
                callH5HideTip(1);
                break;
        }
    }

    private void callH5HideTip(int type) {
        // This asks the page to hide its long-press tip so the tip is not in the capture. The
        // reply is only logged.
        mWeb.callHandler("AppCall.hideLongTouchTip", new Object[]{}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.json("隐藏头部提示:" + retValue);
            }
        });
        // The fixed 1000 ms delay gives the page time to redraw without the tip. The capture runs
        // whether or not the page has answered. The Handler is created on the main thread, so
        // run() executes there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (type == 0) {
                    share2(mWeb);
                } else {
                    save(mWeb);
                }

            }
        }, 1000);
    }

    private void share2(View webview) {
        showLoadingDialog("");
        // The capture runs on the main thread because it draws the view. Each path that is emitted
        // reaches accept(), which hands the file to the share SDK.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            // The name joins the current milliseconds and a random number from 0 to 999 with no
            // separator. For example, 12345 and 42 give "viewCapture1234542", which lowers the
            // chance that two captures clash.
            String time = "" + System.currentTimeMillis() + new Random().nextInt(1000);
            ViewCapture.with(webview).asPNG().setFileName("viewCapture" + time).setDirectoryName("share_tmp")
                    .setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                        @Override
                        public void onSaveResult(boolean result, String filePath, Uri uri) {
                            // The path is emitted only when the save succeeded; otherwise the
                            // loading dialog is dismissed. onComplete is never called.
                            if (!result || filePath == null) {
                                webview.post(ScreenshotsWebActivity.this::dismissLoadingDialog);
                                return;
                            }
                            emitter.onNext(filePath);
                        }
                    }).save();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) throws Exception {
                        dismissLoadingDialog();
                        // The loading dialog is shown again while the share SDK starts. It is
                        // hidden on result, on error and on cancel, so each way the share can end
                        // clears it.
                        UMengHelper.shareImage(ScreenshotsWebActivity.this, new File(filePath), new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                showLoadingDialog("");
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                dismissLoadingDialog();
                            }
                        });
                    }
                });
    }

    /**
     * Same capture as share2 but into "reedconnect"; a toast confirms a saved capture.
     */
    private void save(WebView webView) {
        showLoadingDialog("");
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            String time = "" + System.currentTimeMillis() + new Random().nextInt(1000);
            ViewCapture.with(webView).asPNG().setFileName("viewCapture" + time).setDirectoryName("reedconnect")
                    .setOnSaveResultListener(new CaptureManager.OnSaveResultListener() {
                        @Override
                        public void onSaveResult(boolean result, String filePath, Uri uri) {
                            if (!result || filePath == null) {
                                webView.post(ScreenshotsWebActivity.this::dismissLoadingDialog);
                                return;
                            }
                            emitter.onNext(filePath);
                        }
                    }).save();
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String filePath) throws Exception {
                        dismissLoadingDialog();
                        // The toast appears only for a successful save, because a failed save
                        // dismisses the dialog in the listener and emits nothing.
                        showShortToast(getResources().getString(R.string.save_screenshots_successfully));
                    }
                });
    }

    /**
     * 即时更新收藏数据
     */
    @Subscriber(tag = "CollectCompany")
    private void CollectCompany(EventBusCollectCompany CollectCompany) {
        //刷新本地数据
        if (CollectCompany != null) {
            FLog.json("本地收到取消收藏的信息");
            // The company's id and its collected flag go to the page, so the page updates its
            // collect state for that company.
            callH5CollectItem(CollectCompany.getCompanyProfileId(), CollectCompany.getIsCollected());
        }
    }

    @Subscriber(tag = "CollectProduct")
    private void CollectProduct(ProductCollect CollectCompany) {
        //刷新本地数据
        if (CollectCompany != null) {
            FLog.json("本地收到取消收藏的信息");
            // Products reuse the same bridge call as companies, with the product id as itemId.
            callH5CollectItem(CollectCompany.getProductId(), CollectCompany.getIsCollect());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // This dismisses a dialog left by an unfinished capture or share once the activity is no
        // longer visible.
        dismissLoadingDialog();
    }

    /**
     * 刷新h5收藏信息
     */
    private void callH5CollectItem(String itemId, int isCollect) {
        // The page receives a single string argument shaped like {"itemId":..., "collected":0 or
        // 1}. A JSONException is only printed, so the call still goes out with whatever fields
        // were put.
        JSONObject object = new JSONObject();
        try {

            object.put("itemId", itemId);
            object.put("collected", isCollect);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mWeb.callHandler("AppCall.collectItem", new Object[]{object.toString()}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.d(".COLLECT_ITEM");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMengHelper so the share SDK receives results coming back from
        // the apps it opened.
        UMengHelper.onActivityResult(ScreenshotsWebActivity.this, requestCode, resultCode, data);
    }
}
