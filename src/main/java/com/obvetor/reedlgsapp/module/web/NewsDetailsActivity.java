/*
 * Shows one news article in the inherited WebView, with a share icon in the title bar and a
 * floating heart button for marking it as a favorite. The article comes from a News object in the
 * intent, from plain id and language extras, or, in notification mode, from a push message fetched
 * by ID and turned into a News. loadData picks the CN or EN page URL and queues a query on the
 * background handler, which reads the saved favorite flag from NewsCollectDao and posts to the UI
 * handler to set the heart. Toggling the heart updates mLocalNews, sends it to the server and
 * saves it locally. mLocalNews is the state shared by the click handler, the network callbacks and
 * both handlers.
 */
package com.obvetor.reedlgsapp.module.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.common.bean.response.NotificationListResp;
import com.obvetor.reedlgsapp.common.utils.DateUtil;
import com.obvetor.reslib.common.bean.RequestJson;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.NewsCollectDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 显示新闻
 */
public class NewsDetailsActivity extends NormalWebActivity implements View.OnClickListener {

    public  static  final String TAG = NewsDetailsActivity.class.getSimpleName();
    private String mId;
    private String mLanguge;
    /**
     * Set only by loadData and reused as the link passed to UMengHelper.shareWeb, so it stays null
     * until a page URL has been chosen.
     */
    private String URL;
    /**
     * Read from the "NOTICATION" extra; when true, initData fetches the message by the "ID" extra
     * instead of loading the page straight away.
     */
    private boolean isNotification;//是否为通知栏 状态
    /**
     * 关注红心按钮
     */
    private View mShowLayout;

    private TextView mLikeText;
    private ImageView mShowLike;
    /**
     * Null when the activity is opened with only the id extras, and then the heart, sharing and
     * the local query all do nothing.
     */
    private News mLocalNews;   //在详情页里 如果有跳转到别的页面，返回的时候  需要刷新状态
    private UserBean LoginBean;
    private NewsCollectDao NewsDao;
    /**
     * Created in initData without a looper argument, so it posts to the looper of the thread that
     * calls initData.
     */
    private UIHandler uIHandler;
    /**
     * Handles QUERRY and BEHAVIOR_FAVORITE_NEWS on the looper returned by getWorkLooper, and
     * reaches the views only by posting to uIHandler.
     */
    private BackgroundHandler mBackgroundHandler;
    @Override
    protected void initBodyUI() {
        super.initBodyUI();
        setTitleText(getResources().getString(R.string.information));
        setLeft("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        setRightIcon(R.drawable.a_icon_navbar_share_44px, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShare();
            }
        });
        // Inflated against mClBody for its layout params but not attached, then added with its own
        // params: a 50dp square pinned to the bottom-right corner with 20dp margins.
        View bodyLayout = LayoutInflater.from(this).inflate(R.layout.layout_collected, mClBody, false);
        mShowLayout = bodyLayout.findViewById(R.id.show_layout);
        mLikeText = (TextView) bodyLayout.findViewById(R.id.like_text);
        mShowLike = (ImageView) bodyLayout.findViewById(R.id.ico_show_like);
        mShowLayout.setOnClickListener(this);
        ConstraintLayout.LayoutParams lp2 = new ConstraintLayout.LayoutParams(DeviceUtil.dp2px(this, 50), DeviceUtil.dp2px(this, 50));
        lp2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp2.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp2.bottomMargin = DeviceUtil.dp2px(this, 20);
        lp2.rightMargin = DeviceUtil.dp2px(this, 20);
        mClBody.addView(bodyLayout, lp2);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // The plain id and languge extras are read first so that a News extra, when present,
        // overrides them with its own id and language below.
        Intent mIntent = getIntent();
        mId = mIntent.getStringExtra("id");
        mLanguge = mIntent.getStringExtra("languge");
        // A null LoginBean means no logged-in user, and onClick then ignores taps on the heart.
        LoginBean = ReedlgsApplication.getUserInfoBean(this);

        mLocalNews = (News) getIntent().getSerializableExtra("NEWS");
        isNotification = getIntent().getBooleanExtra("NOTICATION",false);
        if (mLocalNews!=null) {
            mId = mLocalNews.getId();
            mLanguge = mLocalNews.getLanguage();
        }
    }

    @Override
    protected void initData() {
        NewsDao = new NewsCollectDao();
        uIHandler = new UIHandler();
        mBackgroundHandler = new BackgroundHandler(getWorkLooper());
        // In notification mode the News is built from the server reply before the page loads.
        // Until that reply arrives, mLocalNews may still be null, and the share button and the
        // background query then do nothing.
        if (isNotification) {
            // Uses the upper-case "ID" extra, which is separate from the "id" extra read in
            // beforeOnCreate.
            String id = getIntent().getStringExtra("ID");
            getPushAppMessageById(id);
        }else{
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.show_layout) {
            if (LoginBean != null) {
                if (mLocalNews != null) {
                    // Any positive isCollect counts as favorited and is reset to 0; otherwise it
                    // becomes 1. Only this favoriting direction queues a behavior report.
                    if (mLocalNews.getIsCollect() > 0) {
                        mShowLike.setSelected(false);
                        mLocalNews.setIsCollect(0);
                    } else {
                        mShowLike.setSelected(true);
                        mLocalNews.setIsCollect(1);
                        mBackgroundHandler.sendEmptyMessage(BackgroundHandler.BEHAVIOR_FAVORITE_NEWS);
                    }
                    List<News> Newss = new ArrayList<News>();
                    // The key is the user id followed directly by the news id, so user 7 and news
                    // 42 give 742.
                    mLocalNews.setUserNewsId(LoginBean.getUserId() + mLocalNews.getId());
                    mLocalNews.setUserId(LoginBean.getUserId());
                    Newss.add(mLocalNews);

                    RequestCollect(Newss);
                }
            }
        }
    }

    /**
     * Posts the list as objJson, together with userId and sessionId, to collectTargetIds.do.
     * Whatever the reply, the list is then upserted into the local store. Only a success reply
     * first sets isUpdata to 1 on each item, so items saved after an error or a failed reply keep
     * their earlier isUpdata value.
     */
    private void RequestCollect(final List<News> Newss) {
        Map<String, String> maps = new HashMap<String, String>();
        String objJson = RequestJson.collectJson(null,null,null,null,Newss,null);
        maps.put("objJson", objJson);
        maps.put("userId", LoginBean.getUserId());
        maps.put("sessionId", LoginBean.getSessionId());

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/collectTargetIds.do")
                .params(maps)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onResponse(BaseResp3 response) {
                        if (HttpAPI2.isSuccess(response)) {
                            for (News News : Newss) {//标记为已同步到服务器
                                News.setIsUpdata(1);
                            }
                        } else {
                            // On a failed reply the server's resultDesc is shown, and the item is
                            // still saved locally just below.
                            Toast.makeText(NewsDetailsActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
                        }
                        NewsDao.upsert(NewsDetailsActivity.this, Newss);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        NewsDao.upsert(NewsDetailsActivity.this, Newss);
                    }
                });

    }
    /**
     * 加载数据
     */
    private void loadData() {
        // The query is queued before the page is chosen. It acts only if mLocalNews is set when it
        // runs, which holds in notification mode because loadData is called after the News is
        // built.
        mBackgroundHandler.sendEmptyMessage(BackgroundHandler.QUERRY);
        // With no language, the device locale decides. With a language, "en" in any case gives the
        // EN page and every other value, such as "zh" or "fr", gives the CN page.
        if (mLanguge == null || "".equalsIgnoreCase(mLanguge)) {
            Locale locale = getResources().getConfiguration().locale;
            // Locale.equals compares language, country and variant, so only zh_CN matches here.
            // zh_TW or a plain zh locale falls through to the EN page.
            if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                URL = HttpAPI.REDIRECTDATAURL + "/newsById_CN?ID=" + mId;
                mWeb.loadUrl(URL);
            } else {
                URL = HttpAPI.REDIRECTDATAURL + "/newsById_EN?ID=" + mId;
                mWeb.loadUrl(URL);
            }
        } else {
            if ("en".equalsIgnoreCase(mLanguge)) {
                URL = HttpAPI.REDIRECTDATAURL + "/newsById_EN?ID=" + mId;
                mWeb.loadUrl(URL);
            } else {
                URL = HttpAPI.REDIRECTDATAURL + "/newsById_CN?ID=" + mId;
                mWeb.loadUrl(URL);
            }
        }
    }
    /*
    * 获取推送离线消息
    * */
    private void  getPushAppMessageById(String id){
        showLoadingDialog("");
        Map<String,String> params = new HashMap<>();
        // The request key is "Id", and a null id from a missing extra is put into the map as it
        // is.
        params.put("Id",id);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getPushAppMessageById.do")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<NotificationListResp>(){

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }
                    @Override
                    public void onResponse(NotificationListResp resp) {
                        dismissLoadingDialog();
                        // Only the first message is used. An empty list or a failed reply leaves
                        // mLocalNews null, and then no page is loaded.
                        if(HttpAPI2.isSuccess(resp)){
                            List<NotificationBean> resultList = resp.getResultList();
                            if(resultList!=null && resultList.size()>0){
                                NotificationBean notificationBean = resultList.get(0);
                                mLocalNews = new News();
                                mLocalNews.setRedirectDataUrl(HttpAPI.REDIRECTDATAURL);
                                mLocalNews.setTitle(notificationBean.getTitle());
                                mLocalNews.setId(notificationBean.getTargetId());
                                mLocalNews.setPictureUrl(notificationBean.getIcon());
                                mLocalNews.setDesc(notificationBean.getContent());
                                // The numeric time is turned into a string by concatenation before
                                // DateUtil.FormatData formats it.
                                mLocalNews.setCreateTime(DateUtil.FormatData(""+notificationBean.getTime()));
                                mLocalNews.setLanguage(notificationBean.getLanguage());
                                // mId and mLanguge are synced so that loadData builds the URL from
                                // the message's target id and language.
                                mId = mLocalNews.getId();
                                mLanguge = mLocalNews.getLanguage();
                                loadData();
                            }
                        }
                    }

                });

    }

    /**
     * Returns mLocalNews, which may be null, under the key "News" with RESULT_OK, so the caller
     * can refresh its favorite state. The title bar's left button calls this.
     */
    private void back() {
        Intent i = new Intent();
        i.putExtra("News", mLocalNews);
        setResult(Activity.RESULT_OK, i);
        NewsDetailsActivity.this.finish();
    }

    /**
     * Shares the title passed through LanguageHelper.showLanguageText, the picture, the page URL
     * and the description. Only a share error gives the user feedback.
     */
    public void setShare() {
        if (mLocalNews == null) {
            return;
        }
        UMengHelper.shareWeb(this, LanguageHelper.showLanguageText(this, mLocalNews.getTitle()), mLocalNews.getPictureUrl(), URL, mLocalNews.getDesc(), new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                showShortToast(getResources().getString(R.string.share_failure));
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the UMeng share SDK complete share flows that returned
        // through this activity.
        UMengHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    private class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissLoadingDialog();
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Mirrors mLocalNews.isCollect onto the heart's selected state. UI_UPDATE is sent only from
     * QUERRY after its null checks, so mLocalNews is non-null here.
     */
    class UIHandler extends Handler {
        private static final int UI_UPDATE = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == UI_UPDATE) {
                if (mLocalNews.getIsCollect() > 0) {
                    mShowLike.setSelected(true);
                } else {
                    mShowLike.setSelected(false);
                }
            }
        }
    }

    class BackgroundHandler extends Handler {
        private static final int QUERRY = 0x1;
        private static final int BEHAVIOR_FAVORITE_NEWS = 0x2;

        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case QUERRY:
                    // Without a logged-in user or a News, nothing is queried and the heart keeps
                    // its default state.
                    if (LoginBean != null && mLocalNews != null) {
                        List<News> Newss = NewsDao.querryNewsBeanId(NewsDetailsActivity.this, mLocalNews.getId(), LoginBean.getUserId());
                        if (Newss != null && Newss.size() > 0) {
                            // The first matching row's flag wins; when no row is found, the
                            // current in-memory value is kept.
                            mLocalNews.setIsCollect(Newss.get(0).getIsCollect());
                        }
                        // The user id is set even when no local row exists, so a later save
                        // carries it.
                        mLocalNews.setUserId(LoginBean.getUserId());
                        uIHandler.sendEmptyMessage(UIHandler.UI_UPDATE);
                    }
                    break;
                case BEHAVIOR_FAVORITE_NEWS:
                    // Reports code 1027 with the news id and event edition id. It is queued only
                    // from the favoriting branch of onClick, where mLocalNews is non-null.
                    BehaviorManager.getInstance().behaviorReport(NewsDetailsActivity.this, 1027, mLocalNews.getId(), mLocalNews.getEventEditionId(), "");
                    break;
            }

        }
    }
}
