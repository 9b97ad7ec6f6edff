/*
 * Runs the screen for watching one exhibitor's live or replayed webinar, together with chat,
 * exhibitor web pages, a follow button, sharing and casting to UPnP media renderers. onCreate
 * reads the Param and WatchLiveBean extras, sets up the chat fragment and three WebViewFragment
 * tabs, and binds the Cling UPnP service. Each onResume, until isInitPlayer is set, reloads the
 * exhibitor detail; only a completed profile then starts initWatch, which adds a live or playback
 * fragment and its presenter. The activity also implements WatchContract.WatchView, so presenters
 * call back into it for sign-in, surveys, lottery, invitations, notices, orientation and device
 * lists. The exhibitorDetail field, replaced on each successful detail response, feeds the follow
 * toggle, share and the cover image.
 */
package com.obvetor.reedlgsapp.module.watch;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.BarUtils;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reslib.common.EventbusEvent.NotPublishEvent;
import com.obvetor.reslib.common.bean.ExhibitorDetail;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.WatchLiveBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.bean.reedconnect.CollectDTO;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.obvetor.reslib.module.web.UrlUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.Survey;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.business_support.dlna.DeviceDisplay;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.chat.ChatFragment;
import com.pelvador.uilibs.interactive.InteractiveActivity;
import com.pelvador.uilibs.util.ActivityUtils;
import com.pelvador.uilibs.util.CircleView;
import com.pelvador.uilibs.util.DevicePopu;
import com.pelvador.uilibs.util.ExtendTextView;
import com.pelvador.uilibs.util.InvitedDialog;
import com.pelvador.uilibs.util.MessageLotteryData;
import com.pelvador.uilibs.util.ShowLotteryDialog;
import com.pelvador.uilibs.util.SignInDialog;
import com.pelvador.uilibs.util.SurveyPopu;
import com.pelvador.uilibs.util.SurveyPopuVss;
import com.pelvador.uilibs.util.SurveyView;
import com.pelvador.uilibs.util.emoji.InputUser;
import com.pelvador.uilibs.util.emoji.InputView;
import com.pelvador.uilibs.util.emoji.KeyBoardManager;
import com.pelvador.uilibs.util.handler.WeakHandler;
import com.pelvador.uilibs.widget.FinishLiveDialog;
import com.pellator.oklib.callback.JsonBeanCallBack2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.fourthline.cling.android.AndroidUpnpService;
import org.fourthline.cling.android.AndroidUpnpServiceImpl;
import org.fourthline.cling.android.FixedAndroidLogHandler;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.LocalDevice;
import org.fourthline.cling.model.meta.RemoteDevice;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;
import org.greenrobot.eventbus.EventBus;
import org.seamless.util.logging.LoggingUtil;

/**
 * Serves as the WatchView for the presenters created in initWatch, and as the host for their
 * fragments; the presenter they drive is stored through setPresenter.
 */
public class WatchActivity extends FragmentActivity implements WatchContract.WatchView {
    private static final String TAG = "WatchActivity";
    /**
     * Set to true as soon as initWatch starts and reset to false only by the SDK error callback,
     * so onResume keeps reloading the exhibitor detail (and retrying initWatch) until an
     * initialisation attempt is made and has not failed.
     */
    private boolean isInitPlayer;
    InputView inputView;
    /**
     * Becomes 1 when the chat tab is checked and 2 when the question tab is checked; the doc and
     * detail tabs leave it unchanged. The send listener forwards text only while it is 1.
     */
    public int chatEvent = 1;
    private Param param;
    public ChatFragment chatFragment;
    public WatchLiveFragment liveFragment;
    public WatchPlaybackFragment playbackFragment;
    private FragmentManager fragmentManager;
    private FrameLayout fl_video;
    private TextView tvOnlineNum;
    ExtendTextView tv_notice;
    private RadioGroup radio_tabs;
    private FrameLayout contentDoc;
    private FrameLayout contentChat;
    private FrameLayout contentQuestion;
    private FrameLayout contentDetail;
    private WebViewFragment exhibitorDetailFragment;
    private WebViewFragment contactFragment;
    private WebViewFragment relatedFragment;

    private TextView tv_title;
    private ImageView img_share;
    private TextView tvFocus;
    private TextView tvFocusNum;
    private ConstraintLayout clFocus;
    private CircleView mHand;
    private ShowLotteryDialog lotteryDialog;
    private SurveyPopu popu;
    private SurveyPopuVss popuVss;
    private SignInDialog signInDialog;
    private RadioButton questionBtn;
    private RadioButton chatBtn;
    WatchContract.WatchPresenter mPresenter;
    private InvitedDialog invitedDialog;
    private ConstraintLayout cl_top;
    private ConstraintLayout ll_detail;
    private ConstraintLayout clCover;
    private ImageView ivCover;
    private TextView tvLiveHint;
    /**
     * Filter used by getDmrDevices to ask the registry for renderers only.
     */
    public static final DeviceType DMR_DEVICE_TYPE = new UDADeviceType("MediaRenderer");
    private AndroidUpnpService upnpService;
    private DevicePopu devicePopu;
    private WatchContract.WatchView watchView;
    private WatchLiveBean watchLiveBean;
    /**
     * Derived in onCreate from the bean state: state 1 gives 1 (live), state 3 gives 2 (playback),
     * and any other state leaves the default 0. It is passed to ChatFragment, picks the SDK client
     * code and decides which video fragment initWatch adds.
     */
    private int type;
    private UserBean userBean;
    private ExhibitorDetail exhibitorDetail;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen awake for the whole viewing session.
        getWindow().setFormat(PixelFormat.TRANSPARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Starts with the soft keyboard hidden and pans the window rather than resizing it when
        // the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.watch_activity);
        BarUtils.immersionFull(this, true);
        BarUtils.setRootClipToPadding(this, true);
        fragmentManager = getSupportFragmentManager();
        // Both extras come from the launching intent; watchLiveBean is dereferenced a few lines
        // later without a check, so callers must always supply it.
        param = (Param) getIntent().getSerializableExtra("param");
        watchLiveBean = (WatchLiveBean) getIntent().getSerializableExtra("watchLiveBean");
        userBean = ReedlgsApplication.getUserInfoBean();
        // For example, a bean with state 3 (replay) sets type 2, so initWatch will use client code
        // 4 and add WatchPlaybackFragment.
        if (watchLiveBean.getState() == 1) {
            type = 1;
        } else if (watchLiveBean.getState() == 3) {
            type = 2;
        }
        // Fragments already attached to these containers, such as after the activity is recreated,
        // are looked up first so that the null checks below only add a new one when none exists.
        exhibitorDetailFragment = (WebViewFragment) fragmentManager.findFragmentById(R.id.contentDoc);
        chatFragment = (ChatFragment) getSupportFragmentManager().findFragmentById(R.id.contentChat);
        contactFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.contentQuestion);
        relatedFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(R.id.contentDetail);
        // Must run before the clFocus listener below and before any fragment callback touches the
        // views it binds.
        initView();
        if (chatFragment == null) {
            // The chat fragment receives type, so it is created only after type has been derived
            // from the bean state.
            chatFragment = ChatFragment.newInstance(type, false);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    chatFragment, R.id.contentChat);
        }
        if (exhibitorDetailFragment == null) {
            exhibitorDetailFragment = new WebViewFragment();
            // Each web tab loads an exhibitor page built from the same company profile id:
            // details, contact and related exhibits.
            exhibitorDetailFragment.loadUrl(UrlUtils.liveExhibitorDetailUrl(watchLiveBean.getCompanyProfileId()));
            fragmentManager.beginTransaction().add(R.id.contentDoc, exhibitorDetailFragment).commit();
        }
        if (contactFragment == null) {
            contactFragment = new WebViewFragment();
            contactFragment.loadUrl(UrlUtils.contactExhibitorUrl(watchLiveBean.getCompanyProfileId()));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    contactFragment, R.id.contentQuestion);
        }
        if (relatedFragment == null) {
            relatedFragment = new WebViewFragment();
            relatedFragment.loadUrl(UrlUtils.relatedExhibitsUrl(watchLiveBean.getCompanyProfileId()));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    relatedFragment, R.id.contentDetail);
        }
        // Kept as a field so the anonymous SDK callback and the presenters it creates can reach
        // this view.
        watchView = this;

        // Routes Cling's java.util.logging output through its Android log handler before the UPnP
        // service is started.
        LoggingUtil.resetRootHandler(new FixedAndroidLogHandler());
        // Binding starts the UPnP service; discovery begins in
        // serviceConnection.onServiceConnected, and onDestroy unbinds.
        bindService(
                new Intent(this, AndroidUpnpServiceImpl.class),
                serviceConnection,
                Context.BIND_AUTO_CREATE
        );
        clFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the exhibitor detail has loaded and when there is no logged-in
                // user, because both are read to build the request.
                if (exhibitorDetail == null || userBean == null) {
                    return;
                }
                // Sends the opposite of the current flag: collected 0 sends 1 (follow), anything
                // else sends 0 (unfollow).
                int i = exhibitorDetail.getCollected() == 0 ? 1 : 0;
                collectTargetId(i);
            }
        });
        behavior();
    }

    /**
     * Reports behaviour code 1007 for this exhibitor, passing the company profile id in two
     * argument positions. The selected edition is parsed from shared preferences and used without
     * a check, so it must already have been stored under that key.
     */
    private void behavior() {
        SelectedEventEdition selectedEventEdition = JSON.parseObject(Sp.getString(this, "HOME_SELECTED_EVENTEDITIONID"), SelectedEventEdition.class);
        BehaviorManager.getInstance().behaviorReport(this, 1007, watchLiveBean.getCompanyProfileId(),
                selectedEventEdition.EventEditionId, selectedEventEdition.EventCode, watchLiveBean.getCompanyProfileId());
    }

    /**
     * Refreshes the follow count and button styling after a toggle, and the exhibitorDetail field
     * that the next toggle reads.
     */
    private void updateCollected() {
        Map<String, String> map = new HashMap<>();
        map.put("companyProfileId", watchLiveBean.getCompanyProfileId());
        map.put("language", LanguageHelper.getCurrentRequestLanguage(this));
        // The user id is sent only when logged in, so the collected flag in the response reflects
        // that user.
        if (userBean != null) {
            map.put("userId", userBean.getUserId());
        }
        HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/exhibitor/getExhibitorDetail")
                .params(map)
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<ExhibitorDetail>>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResp4<ExhibitorDetail> response) {
                        // Code 0 marks success; the whole exhibitorDetail object is replaced, so
                        // the next toggle reads the fresh collected flag.
                        if (response.getCode() == 0) {
                            exhibitorDetail = response.getData();
                            // String concatenation turns the follower count into text, e.g. 12
                            // becomes "12".
                            tvFocusNum.setText("" + exhibitorDetail.getCollect());
                            // 0 means not followed: white text with the like icon; otherwise grey
                            // text with no icon.
                            if (exhibitorDetail.getCollected() == 0) {
                                clFocus.setSelected(false);
                                tvFocus.setText(getString(R.string.follow));
                                tvFocus.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                                tvFocus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_live_like), null, null, null);
                                tvFocusNum.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                            } else {
                                clFocus.setSelected(true);
                                tvFocus.setText(getString(R.string.followed_user_info));
                                tvFocus.setTextColor(getResources().getColor(R.color.black_999999));
                                tvFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tvFocusNum.setTextColor(getResources().getColor(R.color.black_999999));
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the same detail request as updateCollected, and on success also gates playback: an
     * incomplete exhibitor profile blocks viewing, otherwise the watch session starts. It is
     * called from onResume while isInitPlayer is false.
     */
    private void getExhibitorDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("companyProfileId", watchLiveBean.getCompanyProfileId());
        map.put("language", LanguageHelper.getCurrentRequestLanguage(this));
        if (userBean != null) {
            map.put("userId", userBean.getUserId());
        }
        HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/exhibitor/getExhibitorDetail")
                .params(map)
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<ExhibitorDetail>>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResp4<ExhibitorDetail> response) {
                        if (response.getCode() == 0) {
                            // Assigned before setState and checkPublish run, since both read
                            // fields from it.
                            exhibitorDetail = response.getData();
                            tvFocusNum.setText("" + exhibitorDetail.getCollect());
                            if (exhibitorDetail.getCollected() == 0) {
                                clFocus.setSelected(false);
                                tvFocus.setText(getString(R.string.follow));
                                tvFocus.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                                tvFocus.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_live_like), null, null, null);
                                tvFocusNum.setTextColor(getResources().getColor(R.color.white_FFFFFF));
                            } else {
                                clFocus.setSelected(true);
                                tvFocus.setText(getString(R.string.followed_user_info));
                                tvFocus.setTextColor(getResources().getColor(R.color.black_999999));
                                tvFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                                tvFocusNum.setTextColor(getResources().getColor(R.color.black_999999));
                            }
                            // Completed 0 shows a dialog: cancel closes the activity; confirm
                            // opens the profile modification H5 page through ARouter and leaves
                            // this activity open. Because isInitPlayer is still false, returning
                            // here triggers onResume, which reloads the detail and checks
                            // completion again.
                            if (exhibitorDetail.getCompleted() == 0) {
                                FinishLiveDialog dialog = new FinishLiveDialog(WatchActivity.this, getString(R.string.warn), getString(R.string.complete_info), false, false, getString(R.string.cancel), getString(R.string.complete));
                                dialog.setOnBtnOnClickListener(new FinishLiveDialog.OnBtnOnClickListener() {
                                    @Override
                                    public void onCancel(View view) {
                                        dialog.dismiss();
                                        finish();
                                    }

                                    @Override
                                    public void onComfirm(View view) {
                                        dialog.dismiss();
                                        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
                                        config.setNavBarHidden(0);
                                        // The route path and URL are relative values interpreted
                                        // by the H5 page host.
                                        config.setUrlString("livingIndex.html#/modify");
                                        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
                                    }
                                });
                                dialog.show();
                            } else {
                                // Starts the SDK session first; setState and checkPublish then
                                // adjust the cover and published state using the just-loaded
                                // detail.
                                initWatch(param);
                                setState();
                                checkPublish();
                            }
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }
                });
    }

    /**
     * currentState is the state to set, not the present one: 1 follows, 0 unfollows. The DTO is
     * posted as JSON with type 1 and this exhibitor as the target; userBean must be non-null,
     * which the click listener ensures.
     */
    private void collectTargetId(int currentState) {
        CollectDTO collectDTO = new CollectDTO();
        collectDTO.setIsCollected(currentState);
        collectDTO.setObjId(watchLiveBean.getCompanyProfileId());
        collectDTO.setType(1);
        collectDTO.setUserId(userBean.getUserId());
        HttpAPI2.post(HttpAPI.LIVE, "api/v6/live/account/collectTargetId")
                .body(JSON.toJSONString(collectDTO))
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<Object>>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showLong(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResp4 response) {
                        FLog.i("收藏成功");
                        // On success the count and button are reloaded from the server through
                        // updateCollected instead of being adjusted locally.
                        if (response.getCode() == 0) {
                            updateCollected();
                        }
                    }
                });
    }

    public String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * One listener instance is both added in onServiceConnected and removed in onDestroy; removal
     * only works with that same instance.
     */
    private BrowseRegistryListener registryListener = new BrowseRegistryListener();
    /**
     * 初始化
     */
    public void initWatch(Param param) {
        isInitPlayer = true;
        // Without a logged-in user, the account id is built from device build fields and the
        // nickname from the brand plus a fixed suffix.
        String account_id = Build.BOARD + Build.DEVICE + Build.SERIAL;
        String nickname = Build.BRAND + "手机用户";
        if (userBean != null) {
            account_id = userBean.getEmail();
            // A logged-in user is identified by email and named by full name, falling back to the
            // nick name when the full name is null or empty.
            nickname = userBean.getFullName() != null && !"".equals(userBean.getFullName()) ? userBean.getFullName() : userBean.getNickName();
        }
        // Live viewing (type 1) uses client code 1; every other type uses 4.
        int client = type == 1 ? 1 : 4;
        PelvadorSDK.initWatch(param.watchId,
                account_id, nickname, param.key, client, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
                    @Override
                    public void onWebinarInfoLoaded(String tag, WebinarInfo webinarInfo) {
                        // Stores the webinar id the SDK resolved, so fragments, presenters and
                        // enterInteractive see it through the shared Param.
                        WatchActivity.this.param.webinar_id = webinarInfo.webinar_id;
                        // Status 2 only shows a toast; loading continues and the fragment is still
                        // added.
                        if (webinarInfo.status == 2) {
                            watchView.showToast("还没开始直播");
                        }
                        // Filters are replaced only when the SDK returns a non-empty list,
                        // otherwise the existing ones are kept.
                        if (webinarInfo.filters != null && webinarInfo.filters.size() > 0) {
                            WatchActivity.this.param.filters.clear();
                            WatchActivity.this.param.filters.addAll(webinarInfo.filters);
                        }
                        // The null checks prevent adding a second video fragment if this callback
                        // arrives again. With type 0 neither branch runs and no video fragment is
                        // added.
                        if (liveFragment == null && type == 1) {
                            if (webinarInfo.notice != null && !TextUtils.isEmpty(webinarInfo.notice.content)) {
                                WatchActivity.this.param.noticeContent = webinarInfo.notice.content;
                            }
                            liveFragment = WatchLiveFragment.newInstance();
                            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                                    liveFragment, R.id.contentVideo);
                            // The presenter is created with the fragment, the shared chat
                            // fragment, this view, the param and the webinar info; it is not kept
                            // in a field here.
                            new WatchLivePresenter(liveFragment, null, chatFragment, null,
                                    watchView, WatchActivity.this.param, webinarInfo);
                        } else if (playbackFragment == null && type == 2) {
                            playbackFragment = WatchPlaybackFragment.newInstance();
                            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                                    playbackFragment, R.id.contentVideo);
                            new WatchPlaybackPresenter(playbackFragment, null, chatFragment,
                                    watchView, WatchActivity.this.param, webinarInfo);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Clearing the flag lets the next onResume reload the detail and retry
                        // initialisation.
                        isInitPlayer = false;
                        ToastUtils.showLong(msg);
                    }
                });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        cl_top = findViewById(R.id.cl_top);
        img_back = findViewById(R.id.img_back);
        img_share = findViewById(R.id.img_share);
        tv_title = findViewById(R.id.tv_title);
        tvOnlineNum = findViewById(R.id.tv_online_num);
        tvFocus = findViewById(R.id.tv_focus);
        tvFocusNum = findViewById(R.id.tv_focus_num);
        clFocus = findViewById(R.id.cl_attention);

        tv_title.setText(watchLiveBean.getTopic());
        img_back.setOnClickListener(v -> finish());
        img_share.setOnClickListener(v -> share());
        // The input panel is created with the keyboard heights saved earlier for portrait and
        // landscape, and attached to this window.
        inputView = new InputView(this, KeyBoardManager.getKeyboardHeight(this), KeyBoardManager.getKeyboardHeightLandspace(this));
        inputView.add2Window(this);
        inputView.setClickCallback(new InputView.ClickCallback() {
            @Override
            public void onEmojiClick() {
                LogUtils.iTag("", "");
            }
        });
        inputView.setOnSendClickListener(new InputView.SendMsgClickListener() {
            @Override
            public void onSendClick(String text, InputUser inputUser) {
                // Messages are sent only while the chat tab is active (chatEvent 1) and a chat
                // fragment exists; text typed on other tabs is dropped.
                if (chatFragment == null || chatEvent != 1) {
                    return;
                }
                chatFragment.performSend(text, chatEvent);
            }
        });
        inputView.setOnHeightReceivedListener(new InputView.KeyboardHeightListener() {
            @Override
            public void onHeightReceived(int orientation, int mKeyboardHeight) {
                // Measured heights are saved per orientation, so the next InputView construction
                // starts with the right portrait and landscape sizes.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    KeyBoardManager.setKeyboardHeight(WatchActivity.this, mKeyboardHeight);
                } else {
                    KeyBoardManager.setKeyboardHeightLandspace(WatchActivity.this, mKeyboardHeight);
                }
            }
        });

        ll_detail = findViewById(R.id.ll_detail);
        contentDoc = findViewById(R.id.contentDoc);

        contentDetail = findViewById(R.id.contentDetail);
        contentChat = findViewById(R.id.contentChat);
        contentQuestion = findViewById(R.id.contentQuestion);
        questionBtn = findViewById(R.id.rb_question);
        chatBtn = findViewById(R.id.rb_chat);
        mHand = findViewById(R.id.image_hand);
        mHand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raising a hand needs a presenter; before one is set the tap is ignored.
                if (mPresenter != null) {
                    mPresenter.onRaiseHand();
                }
            }
        });
        tv_notice = findViewById(R.id.tv_notice);
        tv_notice.setDrawableClickListener(new ExtendTextView.DrawableClickListener() {
            @Override
            public void onDrawableClick(int position) {
                // Position 2, as reported by ExtendTextView, is the drawable that closes the
                // notice.
                if (position == 2) {
                    dismissNotice();
                }
            }
        });
        // The chat container starts visible to match the initially shown chat tab.
        contentChat.setVisibility(View.VISIBLE);
        radio_tabs = findViewById(R.id.radio_tabs);
        // Each tab shows exactly one of the four content containers and hides the rest, and logs
        // its own Umeng event name.
        radio_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_chat) {
                    UmengStatisticsTab("live-chatroom");
                    chatEvent = 1;
                    contentChat.setVisibility(View.VISIBLE);
                    contentDoc.setVisibility(View.GONE);
                    contentDetail.setVisibility(View.GONE);
                    contentQuestion.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_doc) {
                    UmengStatisticsTab("live-exihibitor-detail");
                    contentDoc.setVisibility(View.VISIBLE);
                    contentChat.setVisibility(View.GONE);
                    contentDetail.setVisibility(View.GONE);
                    contentQuestion.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_question) {
                    UmengStatisticsTab("live-contact-exhibitor");
                    chatEvent = 2;
                    contentDoc.setVisibility(View.GONE);
                    contentDetail.setVisibility(View.GONE);
                    contentQuestion.setVisibility(View.VISIBLE);
                    contentChat.setVisibility(View.GONE);
                } else if (checkedId == R.id.rb_detail) {
                    UmengStatisticsTab("live-products");
                    contentDoc.setVisibility(View.GONE);
                    contentChat.setVisibility(View.GONE);
                    contentQuestion.setVisibility(View.GONE);
                    contentDetail.setVisibility(View.VISIBLE);
                }
            }
        });
        fl_video = findViewById(R.id.contentVideo);
        clCover = findViewById(R.id.cl_cover);
        ivCover = findViewById(R.id.img_cover);
        tvLiveHint = findViewById(R.id.tv_live_hint);
    }

    /**
     * Logs a single Umeng event with no extra attributes.
     */
    private void UmengStatisticsTab(String eventName) {
        UMengHelper.eventOnlyStatistic(this, eventName);
    }

    /**
     * State 0 shows the cover with a not-started hint and state 2 shows the finished screen;
     * states 1 and 3 leave the video area as is. exhibitorDetail must be loaded because its cover
     * URL is read.
     */
    private void setState() {
        //直播状态(0:未开始，1:直播中，2:已结束，3:回放)
        if (watchLiveBean.getState() == 0) {
            clCover.setVisibility(View.VISIBLE);
            GlideImageDisplayer.getInstance().display(this,
                    ivCover, exhibitorDetail.getCoverUrl(), R.drawable.img_default);
            tvLiveHint.setText(getString(R.string.live_not_start));
        }
        if (watchLiveBean.getState() == 2) {
            showLiveFinish();
        }
    }

    /**
     * 检查是否被下架了，如果是，就弹出弹窗提示下架了
     */
    private void checkPublish() {
        //是否上架（0=未上架，1=已上架）
        if (exhibitorDetail.getPublished() == 0) {
            // Other EventBus subscribers are told the exhibitor is unpublished before the dialog
            // appears.
            EventBus.getDefault().post(new NotPublishEvent());
            FinishLiveDialog dialog = new FinishLiveDialog(WatchActivity.this, getResources().getString(R.string.warn),
                    getResources().getString(R.string.put_off), false, true, "", getResources().getString(R.string.sure));
            // Cancel only closes the dialog, while confirm also closes the activity.
            dialog.setOnBtnOnClickListener(new FinishLiveDialog.OnBtnOnClickListener() {
                @Override
                public void onCancel(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onComfirm(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Does nothing until exhibitorDetail has loaded or without a logged-in user, because the
     * cover, description and user id are read directly.
     */
    private void share() {
        if (exhibitorDetail == null || userBean == null) {
            return;
        }
        UMengHelper.eventOnlyStatistic(this, "live-share");
        // Uri.encode turns the whole "/living&topic=..." string into one openAppUrl value; for
        // example a topic "A B" becomes "A%20B" and each "&" becomes "%26", so the inner
        // parameters are not read as parameters of the share page itself.
        String url = HttpAPI.URL_SHARE_V6 + "v6/livingIndex.html#/sharePage?openAppUrl=" +
                Uri.encode("/living" + "&topic=" + watchLiveBean.getTopic() +
                        "&bordId=" + watchLiveBean.getBordId() +
                        "&state=" + watchLiveBean.getState() +
                        "&companyProfileId=" + watchLiveBean.getCompanyProfileId() +
                        "&coverUrl=" + exhibitorDetail.getCoverUrl());
        SelectedEventEdition selectedEventEdition = JSON.parseObject(Sp.getString(this, "HOME_SELECTED_EVENTEDITIONID"), SelectedEventEdition.class);
        // The live page URL is encoded once so that it can sit as the url parameter of the
        // mini-program path.
        String baseUrl = Uri.encode(HttpAPI.URL_SHARE_V6 + "v6/livingIndex.html#/living?companyProfileId=" + watchLiveBean.getCompanyProfileId()
                + "&userId=" + userBean.getUserId() + "&roomid=" + watchLiveBean.getBordId());
        String path = "/pages/v6/index/index?isToV6Detail=true&fromShare=true&eventEditionId=" + selectedEventEdition.getEventCode() + "&url=" + baseUrl;

        UMengHelper.shareWebCustom(this, watchLiveBean.getTopic(), exhibitorDetail.getCoverUrl(), url, exhibitorDetail.getDescription(),
                path, "", new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Map<String, Object> hashMap = new HashMap<>();
                        String channel = "";
                        if (share_media.toSnsPlatform().mKeyword.equals(SHARE_MEDIA.WEIXIN.getName())) {
                            channel = "wechat";
                        } else if (share_media.toSnsPlatform().mKeyword.equals(SHARE_MEDIA.WEIXIN_CIRCLE.getName())) {
                            channel = "timeline";
                        } else if (share_media.toSnsPlatform().mKeyword.equals(SHARE_MEDIA.QQ.getName())) {
                            channel = "qq";
                        } else if (share_media.toSnsPlatform().mKeyword.equals(SHARE_MEDIA.QZONE.getName())) {
                            channel = "zone";
                        } else if (share_media.toSnsPlatform().mKeyword.equals(SHARE_MEDIA.SINA.getName())) {
                            channel = "sina";
                        } else if (share_media.toSnsPlatform().mKeyword.equals("MINI_APPS")) {
                            channel = "wechat";
                        }
                        hashMap.put("channel", channel);
                        UMengHelper.eventStatistic(WatchActivity.this, "live-share-platform", hashMap);
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Log.i("", "");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        FLog.e(throwable.getMessage());
                        ToastUtils.showLong(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Log.i("", "");
                    }
                });
    }

    @Override
    public void showChatView(boolean show, InputUser inputUser, int limitNo) {
        if (limitNo > 0) {
            inputView.setLimitNo(limitNo);
        }
        inputView.show(show, inputUser);
    }

    @Override
    public void showSignIn(String signInId, int countDown) {
        if (signInDialog == null) {
            signInDialog = new SignInDialog(WatchActivity.this);
        }
        signInDialog.setSignInId(signInId);
        signInDialog.setCountDownTime(countDown);
        signInDialog.setOnSignInClickListener(new SignInDialog.OnSignInClickListener() {
            @Override
            public void signIn(String signInId) {
                mPresenter.signIn(signInId);
            }
        });
        signInDialog.show();
    }

    @Override
    public void dismissSignIn() {
        if (signInDialog != null) {
            signInDialog.dismiss();
        }
    }

    @Override
    public void showSurvey(String url, String eventId) {
        if (popuVss == null) {
            popuVss = new SurveyPopuVss(this);
            popuVss.setListener(new SurveyView.EventListener() {
                @Override
                public void onEvent(int event, String data) {
                    // Event 2 closes the survey; the dismiss is posted to the main looper so it
                    // runs on the UI thread whichever thread reports the event.
                    if (event == 2) {//问卷关闭
                        new WeakHandler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                popuVss.dismiss();
                            }
                        });
                    }
                }
            });
        }
        popuVss.loadView(url, eventId);
        popuVss.showAtLocation(getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void showSurvey(Survey mSurvey) {
        if (popu == null) {
            popu = new SurveyPopu(this);
            popu.setOnSubmitClickListener(new SurveyPopu.OnSubmitClickListener() {
                @Override
                public void onSubmitClick(Survey data, String result) {
                    mPresenter.submitSurvey(data, result);
                }
            });
        }
        popu.setSurvey(mSurvey);
        popu.showAtLocation(getWindow().getDecorView().findViewById(android.R.id.content), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void dismissSurvey() {
        if (popuVss != null) {
            popuVss.dismiss();
        }
        if (popu != null) {
            popu.dismiss();
        }
    }

    @Override
    public void showQAndA() {
        questionBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissQAndA() {
        questionBtn.setVisibility(View.GONE);
        chatBtn.setChecked(true);
    }

    @Override
    public int changeOrientation() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ll_detail.setVisibility(View.GONE);
            cl_top.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ll_detail.setVisibility(View.VISIBLE);
            cl_top.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return getRequestedOrientation();
    }

    @Override
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int resouceId) {
        Toast.makeText(this, resouceId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLottery(MessageLotteryData mLottery) {
        if (lotteryDialog == null) {
            lotteryDialog = new ShowLotteryDialog(this);
        }
        lotteryDialog.setMessageInfo(mLottery);
        // Clearing these flags lets the lottery dialog take focus and receive keyboard input.
        lotteryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        lotteryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        lotteryDialog.show();
    }

    @Override
    public void enterInteractive() {
        Intent intent = new Intent(this, InteractiveActivity.class);
        intent.putExtra("param", param);
        startActivity(intent);
    }

    @Override
    public void refreshHand(int mHandNumber) {
        mHand.setTextAndInvalidate(mHandNumber);
    }

    @Override
    public void showInvited() {
        if (invitedDialog == null) {
            invitedDialog = new InvitedDialog(this);
            invitedDialog.setPositiveOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.replyInvite(1);
                    enterInteractive();
                    invitedDialog.dismiss();
                }
            });
            invitedDialog.setNegativeOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.replyInvite(2);
                    invitedDialog.dismiss();
                }
            });
        }
        invitedDialog.setRefuseInviteListener(new InvitedDialog.RefuseInviteListener() {
            @Override
            public void refuseInvite() {
                mPresenter.replyInvite(3);
            }
        });
        invitedDialog.show();
    }

    @Override
    public void setOnlineNum(int online) {
        tvOnlineNum.setText("在线人数：" + online);
    }

    @Override
    public void showLiveEnd() {
        showLiveFinish();
    }

    /**
     * Hides the video container and shows the cover with the end hint; the cover URL is read from
     * exhibitorDetail, so it must already be loaded.
     */
    private void showLiveFinish() {
        fl_video.setVisibility(View.GONE);
        clCover.setVisibility(View.VISIBLE);
        GlideImageDisplayer.getInstance().display(this,
                ivCover, exhibitorDetail.getCoverUrl(), R.drawable.img_default);
        tvLiveHint.setText(getString(R.string.live_end));
    }

    @Override
    public void showNotice(String content) {
        // Empty or null content is ignored and leaves the current notice as it is.
        if (TextUtils.isEmpty(content)) return;
        tv_notice.setText(content);
        tv_notice.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissNotice() {
        tv_notice.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        inputView.dismiss();
    }

    @Override
    public void onBackPressed() {
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            changeOrientation();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        if (inputView != null) {
            inputView.dismiss();
        }
        super.onUserLeaveHint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (upnpService != null) {
            upnpService.getRegistry().removeListener(registryListener);
        }
        unbindService(serviceConnection);
    }

    @Override
    public void setPresenter(WatchContract.WatchPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isInitPlayer) {
            getExhibitorDetail();
        }
    }

    /**
     * Forwards Cling registry events to the device popup; the forwarding methods switch to the UI
     * thread because registry callbacks may arrive on other threads.
     */
    protected class BrowseRegistryListener extends DefaultRegistryListener {

        // Only media renderers are offered as cast targets
        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            // The namespace and type strings checked here match the UDA MediaRenderer type in
            // DMR_DEVICE_TYPE.
            if (device.getType().getNamespace().equals("schemas-upnp-org") &&
                    device.getType().getType().equals("MediaRenderer")) {
                deviceAdded(device);
            }
        }

        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry,
                                                 RemoteDevice device) {

        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry,
                                                RemoteDevice device, final Exception ex) {

        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
            // Removals are forwarded without the MediaRenderer check, so the popup is told about
            // every device that leaves.
            deviceRemoved(device);
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
        }

        /**
         * Creates the popup on first use, with the item click handler, so devices found before
         * showDevices is called are still collected.
         */
        public void deviceAdded(Device device) {
            WatchActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (devicePopu == null) {
                        devicePopu = new DevicePopu(WatchActivity.this);
                        devicePopu.setOnItemClickListener(new OnItemClick());
                    }
                    devicePopu.deviceAdded(device);
                }

            });
        }

        public void deviceRemoved(Device device) {
            WatchActivity.this.runOnUiThread(new Runnable() {
                public void run() {
                    if (devicePopu == null) {
                        devicePopu = new DevicePopu(WatchActivity.this);
                        devicePopu.setOnItemClickListener(new OnItemClick());
                    }
                    devicePopu.deviceRemoved(device);
                }
            });
        }
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("Service ", "mUpnpServiceConnection onServiceConnected");

            // The binder from AndroidUpnpServiceImpl is the AndroidUpnpService itself, giving
            // access to the registry and control point.
            upnpService = (AndroidUpnpService) service;

            // Clear the list
            if (devicePopu != null) {
                devicePopu.clear();
            }

            // Get ready for future device advertisements
            upnpService.getRegistry().addListener(registryListener);

            // Now add all devices to the list we already know about
            for (Device device : upnpService.getRegistry().getDevices()) {
                // deviceAdded is called directly here, so devices already known to the registry
                // skip the MediaRenderer check in remoteDeviceAdded.
                registryListener.deviceAdded(device);
            }

            // Search asynchronously for all devices, they will respond soon
            upnpService.getControlPoint().search();
        }

        // With the service gone, getDmrDevices returns null and onDestroy skips removing the
        // listener.
        public void onServiceDisconnected(ComponentName className) {
            upnpService = null;
        }

    };

    /**
     * 返回设备列表
     */
    public Collection<Device> getDmrDevices() {
        if (upnpService == null) {
            return null;
        }
        return upnpService.getRegistry().getDevices(DMR_DEVICE_TYPE);
    }

    @Override
    public void showDevices() {
        if (devicePopu == null) {
            devicePopu = new DevicePopu(this);
            devicePopu.setOnItemClickListener(new OnItemClick());
        }
        devicePopu.showAtLocation(getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismissDevices() {
        if (devicePopu != null) {
            devicePopu.dismiss();
        }
    }

    /**
     * Turns a tap on a device row into a DLNA session: the presenter's dlnaPost builds the control
     * from the device and the bound service, and the popup keeps it.
     */
    class OnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DeviceDisplay deviceDisplay = (DeviceDisplay) parent.getItemAtPosition(position);
            devicePopu.setDmcControl(mPresenter.dlnaPost(deviceDisplay, upnpService));
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

}
