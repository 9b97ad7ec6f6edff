/*
 * Hosts the home web page in a DWebView bridge and keeps it pointed at the chosen event edition.
 * The "Status" argument picks the mode. At 0, the fragment builds a title bar with a show
 * selector, share and search, then reads the stored selection, or opens a selection screen when
 * there is none. Otherwise the left button closes the host activity, and a status of 1 takes the
 * edition id and code from the arguments. The page pulls edition id, code, nav-bar flag and
 * language through the "LocalInfo" object. loadData loads the home URL once, and after the page
 * has finished it calls the page's switchEvent handler instead. EventBus subscribers, registered
 * in initUI and removed in onDestroy, forward collect and refresh events into the page.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.dsbridge.CompletionHandler;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.dsbridge.OnReturnValue;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.EventEditionPoster;
import com.obvetor.reedlgsapp.common.bean.response.GetPosterResp;
import com.obvetor.reedlgsapp.common.widget.dialog.PosterDialog;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.bean.EventBusCollectCompany;
import com.obvetor.reslib.common.bean.EventEditionBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.framework.base.BaseTitleFragment;
import com.obvetor.reslib.module.web.ScreenshotsWebActivity;
import com.obvetor.reslib.module.web.UrlUtils;
import com.obvetor.reslib.module.web.api.AppApi;
import com.obvetor.reslib.module.web.api.LocalInfoApi;
import com.obvetor.reslib.other.jpush.JPushHelper;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HomeFragment2 extends BaseTitleFragment {
    private DWebView mWeb;
    private WebViewClient webViewClient;
    private UserBean userInfoBean;
    /**
     * Stays 0 when there are no arguments, which means home mode. The page also receives it as
     * hideH5NavBar.
     */
    private int status;
    private AppApi appApi;

    /**
     * The edition id and code are set by initHomeUI and read by the LocalInfo callback and
     * callH5SwitchEvent.
     */
    private String mEventCode;

    private String mEventEditionId;
    private SelectedEventEdition mSelectedEventEdition;

    /**
     * Request code used when launching either edition selection screen.
     */
    private final int REQUEST_SELECT_EVENTEDITION = 1;

    /**
     * Becomes true after the first onPageFinished, and from then on loadData switches the event in
     * the loaded page rather than reloading the URL.
     */
    private boolean mIsLoad = false;

    @Override
    protected void initUI(View view) {


        status = 0;
        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getInt("Status", 0);
        }
        // Subscribers are the private @Subscriber methods below, matched by tag; they stay live
        // until onDestroy unregisters them.
        EventBus.getDefault().register(this);
        initBar(view);

        if (status == 0) {
            homeUI(view);
        } else {
            // Non-home mode only: the title bar's left button closes the hosting activity instead
            // of opening the show selector.
            setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        mWeb = view.findViewById(com.obvetor.reedlgsapp.R.id.web);
        // Returning true consumes every long press, so the WebView's own long-press handling never
        // runs.
        mWeb.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View j) {
                return true;
            }
        });
        webViewClient = new WebViewClient() {
        };
        mWeb.setWebViewClient(webViewClient);
        // Sets mIsLoad after the page finishes loading, which decides which loadData path is
        // taken.
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mIsLoad = true;
            }
        });

        appApi = new AppApi(getContext());
        // The page reaches this object under the name "App"; loadData passes it the current
        // edition id through setParams.
        mWeb.addJavascriptObject(appApi, "App");

        mWeb.addJavascriptObject(new LocalInfoApi() {
            @Override
            @JavascriptInterface
            public void getEventEditionParams(Object msg, CompletionHandler handler) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("eventEditionId", mEventEditionId);
                    jsonObject.put("eventCode", mEventCode);
                    jsonObject.put("hideH5NavBar", status);
                    jsonObject.put("language", LanguageHelper.getCurrentRequestLanguage(getContext()).toUpperCase());
                    handler.complete(jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, "LocalInfo");

        // Runs after both bridge objects are registered, so the page loaded by loadData can call
        // them.
        initHomeUI();

    }

    /**
     * Also runs on each SWITCH_EXHIBTION event, re-reading the stored selection each time.
     */
    private void initHomeUI() {
        String language = LanguageHelper.getCurrentLanguage(getContext());
        FLog.e("HomeFragmet22222222222222222语言：" + language);
        if (status == 0) {
            // The selection is kept as JSON under HOME_SELECTED_EVENTEDITIONID. With nothing
            // stored, parsing gives no object and the selection screen opens; a parse exception
            // sends the user to a selection screen through the catch below.
            String selectInfo = Sp.getString(getContext(), "HOME_SELECTED_EVENTEDITIONID", null);
            try {
                mSelectedEventEdition = JSON.parseObject(selectInfo, SelectedEventEdition.class);
                if (mSelectedEventEdition == null || "".equals(mSelectedEventEdition)) {
                    Intent intent = new Intent(getContext(), EventSelectedActivity.class);
                    intent.putExtra("IsInit", true);
                    startActivityForResult(intent, REQUEST_SELECT_EVENTEDITION);
                } else {
                    mEventEditionId = mSelectedEventEdition.getEventEditionId();
                    mEventCode = mSelectedEventEdition.getEventCode();
                    // The push tag setup, loadData and the poster check run only when a stored
                    // selection exists.
                    JPushHelper.appInitJPushTag(getContext());
                    loadData();
                    checkPoster(mEventEditionId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Intent intent = new Intent(getContext(), EventEdtionSelectedActivity.class);
                intent.putExtra("IsInit", true);
                startActivityForResult(intent, REQUEST_SELECT_EVENTEDITION);
            }
        } else if (status == 1) {
            // A nonzero status can only come from a non-null bundle, so getArguments is not null
            // here.
            mEventEditionId = getArguments().getString("EventEditionId", null);
            mEventCode = getArguments().getString("EventCode", null);
            loadData();
        }

        // Started for every status. When a selection screen was opened instead, the edition id is
        // whatever it held before, null on first entry.
        ShowInitService.startService(getContext(), new TaskInfo(mEventEditionId, ""));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_home_web;
    }

    @Override
    protected void initData() {
        userInfoBean = ReedlgsApplication.getUserInfoBean(getContext());
    }

    private void callH5SwitchLanguage() {
        mWeb.callHandler("AppCall.switchLanguage", new Object[]{"EN"}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.json("切换语言:" + retValue);
            }
        });
    }

    private void callH5RefreshExhibitionInfo() {
        mWeb.callHandler("AppCall.refreshExhibitionInfo", new Object[]{}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.d(".refreshExhibitionInfo");
            }
        });
    }

    /**
     * Sends the page a JSON string with itemId and the collected flag. If building the JSON fails,
     * the partly filled object is still sent.
     */
    private void callH5CollectCompanyProfile(String companyProfileId, int collected) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("itemId", companyProfileId);
            jsonObject.put("collected", collected);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWeb.callHandler("AppCall.collectItem", new Object[]{jsonObject.toString()}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.d(".COLLECT_ITEM");
            }
        });
    }

    private void callH5SwitchEvent() {
        JSONObject jsonObject = new JSONObject();
        try {
            // This reads the edition id and code fields, which both the status 0 and status 1
            // paths set before loadData.
            jsonObject.put("eventEditionId", mEventEditionId);
            jsonObject.put("eventCode", mEventCode);
            jsonObject.put("language", LanguageHelper.getCurrentRequestLanguage(getContext()).toUpperCase());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FLog.json("AppCall:" + jsonObject.toString());

        mWeb.callHandler("AppCall.switchEvent", new Object[]{jsonObject.toString()}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                FLog.json("切换展会:" + retValue);
            }
        });
    }

    /**
     * Reports the edition view through BehaviorManager on every call, whether or not the page has
     * loaded yet.
     */
    private void loadData() {

        appApi.setParams(mEventEditionId);
        BehaviorManager.getInstance().behaviorReport(ReedlgsApplication.getContext(), 1024, mEventEditionId, mEventEditionId, mEventCode);
        // Example: on first entry mIsLoad is false, so the home URL loads. After onPageFinished, a
        // later SWITCH_EXHIBTION leads here again and only callH5SwitchEvent runs, so the page
        // keeps its state.
        if (mIsLoad) {
            callH5SwitchEvent();
        } else {
            FLog.d("首页加载路径：" + UrlUtils.homeUrl());
            mWeb.loadUrl(UrlUtils.homeUrl());
        }
    }

    @Subscriber(tag = "CollectCompany")
    private void CollectCompany(EventBusCollectCompany event) {
        if (event != null) {
            FLog.json("本地收到取消收藏的信息");
            callH5CollectCompanyProfile(event.getCompanyProfileId(), event.getIsCollected());
        }
    }

    @Subscriber(tag = "CollectItem")
    private void CollectItem(Object msg) {
        // Forwards the message's toString as-is to the page's collectItem handler, with no return
        // callback.
        mWeb.callHandler("AppCall.collectItem", new Object[]{msg.toString()});
    }

    @Subscriber(tag = "SWITCH_EXHIBTION")
    private void switchExhibition(EventEditionBean event) {
        // The new edition comes from the stored selection that initHomeUI reads, not from the
        // event object.
        initHomeUI();
    }

    @Subscriber(tag = "BIND_COMPANY")
    private void MeTag(boolean log) {
        // A BIND_COMPANY event only asks the page to refresh its exhibition info.
        callH5RefreshExhibitionInfo();
    }


    private void homeUI(View view) {
        setLeftText(getResources().getString(R.string.explore_more_shows), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EventEdtionSelectedActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_EVENTEDITION);
                getActivity().overridePendingTransition(R.anim.anim_act_top_in, R.anim.anim_act_bottom_none);
            }
        });
        setRightIcon(R.drawable.a_icon_navbar_share_44px, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = UrlUtils.eventEditionShareUrl();
                // The share screen gets the edition bean deserialized from the Sp string stored
                // under EventEditionBean, with an empty default when none is saved.
                EventEditionBean eventEditionBean = (EventEditionBean) ObjectSerializer.deserialize(Sp.getString(getContext(), "EventEditionBean", ""));
                ScreenshotsWebActivity.actionStartEventEdition(getContext(), getResources().getString(R.string.show_planner), url, eventEditionBean);

            }
        });

        View mCl_root = view.findViewById(R.id.cl_body);
        // Top padding of the status bar height keeps the body below the status bar.
        mCl_root.setPadding(0, DeviceUtil.getStatusBarHeight(getContext()), 0, 0);

        Drawable mRightDrawable;
        // Context.getDrawable(int) exists from API 21; older versions go through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= 21) {
            mRightDrawable = getContext().getDrawable(R.drawable.icon_global_switch);
        } else {
            mRightDrawable = getContext().getResources().getDrawable(R.drawable.icon_global_switch);
        }
        int dp2 = DeviceUtil.dp2px(getContext(), 2);
        // setCompoundDrawablesRelative needs explicit bounds. The icon is offset 2dp, so on a 3x
        // density screen (6px) a 24px icon gets the bounds 6, 6, 30, 30.
        mRightDrawable.setBounds(dp2, dp2, mRightDrawable.getMinimumWidth() + dp2, mRightDrawable.getMinimumHeight() + dp2);

        View titleContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_home_search, getTitleContentView(), false);

        titleContentView.setPadding(DeviceUtil.dp2px(getContext(), 10), DeviceUtil.dp2px(getContext(), 6), DeviceUtil.dp2px(getContext(), 10), DeviceUtil.dp2px(getContext(), 6));
        titleContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5NavigatorParams.Config config = new H5NavigatorParams.Config();
                config.setTitle("这里是搜索框");
                config.setUrlString("file:///android_asset/test.html");
                // Opens a web page through the ARouter path "/BASE/H5PAGE", with the config passed
                // as a Serializable extra.
                ARouter.getInstance().build("/BASE/H5PAGE").withSerializable("config", config).navigation();
            }
        });

        setTitleContentView(titleContentView);
        // The icon goes in the end slot of the left text, after the label.
        getTvLeftText().setCompoundDrawablesRelative(null, null, mRightDrawable, null);
    }

    /**
     * 检测广告位
     */
    protected void checkPoster(String eventEditionId) {
        Map<String, String> map = new HashMap<>();
        map.put("eventeditionId", eventEditionId);
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "wxApi/v5/poster/getActivePosterApi").params(map).builder().asyn(new JsonBeanCallBack<GetPosterResp>() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(GetPosterResp response) {
                if (HttpAPI2.isSuccess(response)) {
                    EventEditionPoster eventEditionPoster = response.getResultList();
                    if (eventEditionPoster != null && !StringUtil.isEmpty(eventEditionPoster.getActivityPictureUrl())) {
                        PosterDialog posterDialog = new PosterDialog(getContext());
                        ArrayList<EventEditionPoster> eventEditionPosterList = new ArrayList<>();
                        eventEditionPosterList.add(eventEditionPoster);
                        posterDialog.reset(eventEditionPosterList);
                        posterDialog.show();
                    }
                }

            }
        });

    }


}
