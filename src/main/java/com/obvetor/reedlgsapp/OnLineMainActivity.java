/*
 * Hosts the main logged-in screen: a bottom tab bar whose four pages are fragments built on first
 * use and then hidden or shown, never recreated. Launch and reuse intents can carry a live-watch
 * or video-detail bean, which opens the matching page once data has loaded. On setup it starts
 * background sync, opens a tapped push notification and listens for IM messages, storing those
 * from the admin account locally and announcing them on the event bus. Event-bus posts switch tabs
 * or force logout, and a second back press within two seconds ends the process.
 */
package com.obvetor.reedlgsapp;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.receiver.jpush.NotificationHelper;
import com.obvetor.base.app.AppManager;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.EventEditionPoster;
import com.obvetor.reedlgsapp.common.db.dao.ImAdminMessageDao;
import com.obvetor.reedlgsapp.common.im.IMClientManger;
import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.common.widget.dialog.PosterDialog;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.online.LiveFragment;
import com.obvetor.reedlgsapp.module.online.MeFragment;
import com.obvetor.reedlgsapp.module.online.NewsFragment;
import com.obvetor.reedlgsapp.module.online.RecommendFragment;
import com.obvetor.reedlgsapp.receiver.ImMsgReceiver;
import com.obvetor.reedlgsapp.service.CallService;
import com.obvetor.reslib.common.EventbusEvent.SwitchIndexEvent;
import com.obvetor.reslib.common.bean.LiveVideoBean;
import com.obvetor.reslib.common.bean.P2PBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.PelvadorUserBean;
import com.obvetor.reslib.common.bean.WatchLiveBean;
import com.obvetor.reslib.common.bean.db.ImAdminMessage;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.bean.reedconnect.PosterBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.manager.syn.LeadsSynManager;
import com.obvetor.reslib.common.syn.BusinessCardManager;
import com.obvetor.reslib.common.syn.CollectedManager;
import com.obvetor.reslib.common.syn.ContactManager;
import com.obvetor.reslib.common.syn.ShowNoteManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.framework.base.BaseActivity;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.obvetor.reslib.module.web.UrlUtils;
import com.obvetor.reslib.other.jpush.JPushHelper;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.uilibs.Param;
import com.pellator.oklib.callback.JsonBeanCallBack2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class OnLineMainActivity extends BaseActivity implements FtTabLayout.OnSelectedChangeListener {
    private static final String TAG = "OnLineMainActivity";
    private FtTabLayout mTabLayout;
    private RecommendFragment recommendFragment;
    private NewsFragment mNewsFragment;
    private LiveFragment liveFragment;
    private MeFragment meFragment;
    /**
     * Page now on screen. switchPage hides it before showing another. It stays null until the
     * first switch, which uses replace instead of hide/show.
     */
    private Fragment mCurFragment;
    private UserBean loginBean;
    private WatchLiveBean watchLiveBean;
    private LiveVideoBean liveVideoBean;
    /**
     * The field has the same name as its type, so the call ImAdminMessageDao.upsert below is made
     * on this instance.
     */
    private ImAdminMessageDao ImAdminMessageDao = new ImAdminMessageDao();
    /**
     * Kept so onDestroy can unregister the same observer instance that initData registered.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;
    /**
     * Selected tab index, 0 to 3. onSelectedChange and switchIndex both update it, and initUI
     * applies it to the bar.
     */
    private int currentTab = 0;
    //退出
    private long exitTime = 0;

    /**
     * The activity is being reused, so the beans are read from the new intent, not getIntent(). If
     * both extras are present, both navigations start. The poster check runs afterwards either
     * way.
     */
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //来自首页-跳转到观看页
        WatchLiveBean watchLiveBean = ((WatchLiveBean) intent.getSerializableExtra("watchLiveBean"));
        //来自首页-跳转到视频详情页
        LiveVideoBean liveVideoBean = ((LiveVideoBean) intent.getSerializableExtra("liveVideoBean"));
        if (watchLiveBean != null) {
            gotoLiving(watchLiveBean);
        }
        if (liveVideoBean != null) {
            gotoVideo(liveVideoBean);
        }

        checkPoster();
    }

    /**
     * Edition id the popup was last requested for. It starts null, so the first check always
     * differs from the stored id and sends a request.
     */
    private String currentEventEditionId;

    /**
     * Requests the popup banner only when the stored selected edition differs from the last one
     * checked. Example: stored id "A" with currentEventEditionId null sends a request and records
     * "A". A later call while "A" is still stored sends nothing, so repeated new intents don't
     * reshow the popup.
     */
    protected void checkPoster() {
        SelectedEventEdition selectedEventEdition = JSON.parseObject(Sp.getString(this, "HOME_SELECTED_EVENTEDITIONID", null), SelectedEventEdition.class);
        if (!TextUtils.equals(currentEventEditionId, selectedEventEdition.EventEditionId)) {
            // Recorded before the request is sent, so a failed request isn't retried for the same
            // edition.
            currentEventEditionId = selectedEventEdition.EventEditionId;

            // 首页广告弹窗
            Map<String, String> map = new HashMap<>();
            map.put("eventEditionId", selectedEventEdition.EventEditionId);
            HttpAPI2.get(HttpAPI.V6, "api/v5/oe/getOnlinePopupBanner")
                    .params(map)
                    .builder()
                    .asyn(new InvalidUserCallBack<PosterBean>() {
                        @Override
                        public void onResponse(PosterBean bean) {
                            if (HttpAPI2.isSuccess(bean)) {
                                // Only the first result is used, and only when it has a non-empty
                                // cover URL.
                                if (bean.getResultList().size() > 0) {
                                    PosterBean.Poster poster = bean.getResultList().get(0);
                                    if (poster != null && !StringUtil.isEmpty(poster.getCoverUrl())) {
                                        PosterDialog mPosterDialog = new PosterDialog(OnLineMainActivity.this);
                                        EventEditionPoster eventEditionPoster = new EventEditionPoster();
                                        eventEditionPoster.setActivityPictureUrl(poster.getCoverUrl());
                                        eventEditionPoster.setActivityLink(poster.getTarget());
                                        // The poster's numeric cover type is passed to the dialog
                                        // as text.
                                        eventEditionPoster.setActivityType(String.valueOf(poster.getCoverType()));
                                        ArrayList<EventEditionPoster> list = new ArrayList<>();
                                        list.add(eventEditionPoster);
                                        mPosterDialog.reset(list);
                                        mPosterDialog.show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {

                        }
                    });
        }

    }

    @Override
    public void onBackPressed() {
        exitApp();
    }

    /**
     * @desc 退出app
     */
    public void exitApp() {
        // The first press, or any press more than 2000 ms after the last recorded one, only shows
        // a hint and records the time. exitTime starts at 0, so the very first press always shows
        // the hint. Example: a press at t=10000 shows the hint, a press at t=11500 is 1500 ms
        // later, so CallService is stopped and the process exits.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showLong(getString(R.string.exit_app));
            exitTime = System.currentTimeMillis();
        } else {
            CallService.stop(this);
            System.exit(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in initUI. The IM observer is removed by passing false with the
        // same instance that was registered.
        EventBus.getDefault().unregister(this);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false); // 注销监听
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session timing, paired with onPause.
        MobclickAgent.onResume(this);
        //获取中英文
        LanguageHelper.initLanguage(getApplicationContext());
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_online_main;
    }

    @Override
    protected void initUI() {
        // Registers with the simple EventBus so the @Subscriber methods below get their tagged
        // posts. Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        //申请权限
        verifyStoragePermissions();
        mTabLayout = (FtTabLayout) findViewById(R.id.bottom_tab);
        mTabLayout.setOnSelectedChangeListener(this);//设置点击回调
        // Selects the tab held in currentTab, which is 0 on first creation.
        mTabLayout.setCurrentIndex(currentTab);
    }

    @Override
    protected void initData() {
        // May be null when nobody is logged in. dataSyn checks for that before any step that needs
        // a user.
        loginBean = ReedlgsApplication.getUserInfoBean(this);
        //来自首页-跳转到观看页
        watchLiveBean = ((WatchLiveBean) getIntent().getSerializableExtra("watchLiveBean"));
        //来自首页-跳转到视频详情页
        liveVideoBean = ((LiveVideoBean) getIntent().getSerializableExtra("liveVideoBean"));
        //获取中英文
        LanguageHelper.initLanguage(getApplicationContext());
        //数据同步
        dataSyn();
        // a notification tapped while the app was not running
        if (getIntent().getIntExtra(JPUSH_TYPE, 0) == JPUSH_TYPE_5) {
            // The JPUSH_TYPE extra defaults to 0, so only intents marked with type 5 open the
            // notification detail. The bean comes from the JPUSH_MSGBEAN extra.
            NotificationHelper.getInstance().openDetailByType(this, (NotificationBean) getIntent().getSerializableExtra(JPUSH_MSGBEAN), 1);
        }
        // jpush 给 APP 设置别名
        JPushHelper.appInitJPushAlias(this.getApplicationContext());

        // 监听在线的消息
        IMClientManger.observeReceiveMessage(incomingMessageObserver = imMessages -> {
            FLog.json("IM收发消息", JSON.toJSONString(imMessages));
            for (IMMessage imMessage : imMessages) {
                if ("admin".equalsIgnoreCase(imMessage.getFromAccount())) {
                    FLog.json("系统通知");
                    ArrayList<ImAdminMessage> admInList = new ArrayList<>();
                    ImAdminMessage dbAdmInEntity = new ImAdminMessage();
                    dbAdmInEntity.setTime(imMessage.getTime() + "");
                    dbAdmInEntity.setNoticeTitle(imMessage.getContent());
                    dbAdmInEntity.setNoticeContent(imMessage.getContent());
                    dbAdmInEntity.setUserid(loginBean.getUserId());
                    for (Map.Entry<String, Object> entry : imMessage.getRemoteExtension().entrySet()) {
                        String key = entry.getKey();
                        // Extension values are turned into text by concatenation. noticeType is
                        // then parsed as an int, for example 3 becomes "3" and then 3.
                        String value = entry.getValue() + "";
                        if (key.equalsIgnoreCase("noticeContent")) {
                            dbAdmInEntity.setNoticeContent(value);
                        } else if (key.equalsIgnoreCase("noticeType")) {
                            dbAdmInEntity.setNoticeType(Integer.valueOf(value));
                        } else if (key.equalsIgnoreCase("noticeObjId")) {
                            dbAdmInEntity.setNoticeObjId(value);
                        } else if (key.equalsIgnoreCase("noticeSenderId")) {
                            dbAdmInEntity.setNoticeSenderId(value);
                        }
                    }
                    admInList.add(dbAdmInEntity);
                    ImAdminMessageDao.upsert(this, admInList);
                    // 发送系统消息
                    EventBus.getDefault().post(true, "IMSYSTEMMESSAGE");
                } else {
                    FLog.json("普通IM消息");
                }
            }
        }, true);

        //首页-跳转到观看页
        if (watchLiveBean != null) {
            // Runs only after sync and the IM observer are set up, so a launch that carries a bean
            // still gets the full setup.
            gotoLiving(watchLiveBean);
        }
        //首页-跳转到视频详情页
        if (liveVideoBean != null) {
            gotoVideo(liveVideoBean);
        }
    }

    /**
     * Builds the video detail URL from the two ids and opens it in the H5 page route. Example:
     * companyProfileId "c1" and liveVideoId "v9" give videoDetail() +
     * "?companyProfileId=c1&liveVideoId=v9".
     */
    private void gotoVideo(LiveVideoBean liveVideoBean) {
        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
        config.setNavBarHidden(0);
        String toURL = String.format(UrlUtils.videoDetail() + "?companyProfileId=%s&liveVideoId=%s", liveVideoBean.getCompanyProfileId(), liveVideoBean.getLiveVideoId());
        config.setUrlString(toURL);
        ARouter.getInstance().build("/reslib/H5page")
                .withSerializable("config", config)
                .navigation();
    }

    /**
     * Registers or updates the current user on the live service, then logs that user into the
     * Pelvador SDK before opening the watch page. Without a logged-in user it only shows a hint.
     */
    private void gotoLiving(final WatchLiveBean watchLiveBean) {
        UserBean userInfoBean = BaseMyApplication.getUserInfoBean();
        if (userInfoBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("thirdUserId", userInfoBean.getUserId());
            params.put("head", userInfoBean.getHeadImgUrl());
            // Falls back to the nickname only when the full name is null. An empty full name is
            // still sent.
            params.put("name", userInfoBean.getFullName() != null ? userInfoBean.getFullName() : userInfoBean.getNickName());
            HttpAPI2.post(HttpAPI.LIVE, "api/v6/live/vhall/userRegisterUpdate")
                    .params(params)
                    .builder().asyn(new JsonBeanCallBack2<BaseResp4<PelvadorUserBean>>() {

                @Override
                public void onResponse(BaseResp4<PelvadorUserBean> baseResp) {
                    // Code 0 means success. Any other code shows the server message prefixed with
                    // an endpoint path.
                    if (baseResp.getCode() == 0) {
                        PelvadorUserBean data = baseResp.getData();
                        // Any previous Pelvador session is logged out first, so the new login uses
                        // this user's credentials.
                        if (PelvadorSDK.isLogin()) {
                            PelvadorSDK.logout();
                        }
                        PelvadorSDK.login(data.getThirdUserId(), data.getPass(), new UserInfoDataSource.UserInfoCallback() {
                            @Override
                            public void onSuccess(UserInfo userInfo) {
                                //进入直播
                                Param param = new Param();
                                // The broadcast id becomes the watch id. Both the SDK param and
                                // the original bean go to the watch route.
                                param.watchId = watchLiveBean.getBordId();
                                ARouter.getInstance().build("/com/watchLive")
                                        .withSerializable("param", param)
                                        .withSerializable("watchLiveBean", watchLiveBean)
                                        .navigation();
                            }

                            @Override
                            public void onError(int code, String message) {
                                // A login failure only shows the SDK message, and no page opens.
                                ToastUtils.showLong(message);
                            }
                        });
                    } else {
                        ToastUtils.showLong("api/v6/live/pelvador/userRegisterUpdate:" + baseResp.getMessage());
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A network failure only shows the exception message.
                    ToastUtils.showLong(e.getMessage());
                }
            });
        } else {
            ToastUtils.showLong(R.string.needs_login);
        }
    }

    /**
     * 数据同步
     */
    private void dataSyn() {
        //异步行为上传
        BehaviorManager.getInstance().behaviorUpLoad(this.getApplicationContext());
        //异步collected上传
        CollectedManager.getInstance().collectedUpload(this.getApplicationContext());
        //异步contact下载
        ContactManager.getInstance().contactDownload(this.getApplicationContext());
        //异步businessCard上传
        BusinessCardManager.getInstance().businessCardUpload(this.getApplicationContext());
        //以下需要已登录
        if (loginBean == null || loginBean.getUserId() == null || "".equals(loginBean.getUserId())) {
            // The four sync tasks above run even when logged out. Everything below needs a
            // non-empty user id.
            return;
        }
        //启动CallService
        CallService.start(this);
        //同步所有leads
        LeadsSynManager.getInstance(getApplicationContext()).syn();

        // 登录监听
        NimUIKit.loginSuccess(loginBean.getImAccount());

        // 首次下载笔记,否则上传并删除笔记
        if ("0".equals(Sp.getString(this.getApplicationContext(),
                "GetNote" + loginBean.getUserId(), "0"))) {
            // The flag key is "GetNote" plus the user id, for example "GetNote42", and it defaults
            // to "0" when unset. With "0" the notes are downloaded. Any other value uploads and
            // then deletes them. This method only reads the flag and never writes it.
            ShowNoteManager.getInstance().showNoteDownlaod(this.getApplicationContext());
            LogHelper.logE("ATU", "第一次获取笔记");
        } else {
            ShowNoteManager.getInstance().showNoteUpload(this.getApplicationContext());
            ShowNoteManager.getInstance().showNoteDelete(this.getApplicationContext());
            LogHelper.logE("ATU", "不是第一次");
        }
    }

    @Override
    public boolean onSelectedChange(View view, int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                UmengStatisticsTab("home");
                if (recommendFragment == null) {
                    recommendFragment = new RecommendFragment();
                }
                fragment = recommendFragment;
                break;
            case 1:
                UmengStatisticsTab("liveOrVideo");
                if (liveFragment == null) {
                    liveFragment = new LiveFragment();
                }
                fragment = liveFragment;
                break;
            case 2:
                UmengStatisticsTab("chat");
                if (mNewsFragment == null) {
                    mNewsFragment = new NewsFragment();
                }
                fragment = mNewsFragment;
                break;
            case 3:
                UmengStatisticsTab("my");
                if (meFragment == null) {
                    meFragment = new MeFragment();
                }
                fragment = meFragment;
                break;
        }
        currentTab = index;
        // The fragment tag is the class's simple name, for example "LiveFragment".
        switchPage(fragment, fragment.getClass().getSimpleName());
        return true;
    }

    /**
     * The first call replaces the container content. Selecting the page already shown does
     * nothing. After that, the current page is hidden and the target is shown if it was already
     * added, or added if not, so every page visited keeps its state.
     */
    public void switchPage(Fragment fragment, String tag) {
        if (fragment == null) return;

        if (mCurFragment == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, tag).commit();
            mCurFragment = fragment;
            return;
        } else if (mCurFragment == fragment) {
            return;
        }
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .hide(mCurFragment)
                    .show(fragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .hide(mCurFragment)
                    .add(R.id.content, fragment, tag)
                    .commit();
        }
        mCurFragment = fragment;
    }

    /**
     * Tab友盟统计本地
     */
    private void UmengStatisticsTab(String eventId) {
        UMengHelper.eventOnlyStatistic(this, eventId);
    }

    /**
     * 切换底部tab
     */
    @Subscriber(tag = "SWITCH_ONLINE_INDEX")
    private void switchIndex(Object key) {
        // The posted key is expected to be JSON text such as {"index":1}. A missing index reads as
        // 0.
        JSONObject jsonObject = JSON.parseObject(key.toString());
        int index = jsonObject.getIntValue("index");
        currentTab = index;
        mTabLayout.setCurrentIndex(index);
        if (index == 1 && liveFragment != null) {
            // Forwarded as a sticky greenrobot event carrying the original key, so the live page
            // can still receive it if it subscribes after the post.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new SwitchIndexEvent(key));
        }
    }

    /**
     * 登录过期,接收通知
     * 409  被踢
     * 403   账号被禁
     * 410  登录过期
     */
    @Subscriber(tag = "LOGIN_OUT")
    private void loginOut(String key) {
        // 409, 403 and 410 each pick a specific hint. Any other key logs out without a hint.
        if (key.equals("409")) {
            ToastUtils.showLong(getString(R.string.login_sso));
        } else if (key.equals("403")) {
            ToastUtils.showLong(getString(R.string.login_ban));
        } else if (key.equals("410")) {
            ToastUtils.showLong(getString(R.string.login_expired));
        }
        //退出登录
        ReedlgsApplication.exitLogin(this);
        UMengHelper.wxExit(this, null);
    }

    /**
     * 拨打电话通知栏通知
     */
    private void showNotification(Context context, P2PBean p2PBean) {
        String title = getString(R.string.app_name);
        String callRequest = getString(R.string.call_request);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, ImMsgReceiver.class);
        intent.putExtra("p2pBean", p2PBean);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // API 26 and later need a channel. Creating one that already exists with the same id has
        // no effect, and this channel uses low importance.
        if (Build.VERSION.SDK_INT >= 26) {
            String channelId = "notification_channel_id_03";
            String channelName = "IMMsg";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationManager.createNotificationChannel(notificationChannel);

            notification = new Notification.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(callRequest)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Older releases ignore the channel id. High priority and DEFAULT_ALL turn on the
            // default sound, vibration and lights.
            notification = new NotificationCompat.Builder(context, "notification_channel_id_03")
                    .setContentTitle(title)
                    .setContentText(callRequest)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(pendingIntent)
                    .build();
        }
        notificationManager.notify(NOTIFICATION_ON_MSG_ID, notification);
    }

    /**
     * Requests storage, audio and camera permissions
     */
    public void verifyStoragePermissions() {
        // Both outcomes are ignored, so the screen carries on whether or not the permissions are
        // granted.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA).build(), new AcpListener() {
            @Override
            public void onGranted() {

            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }

    /**
     * Value of the JPUSH_TYPE extra that makes initData open the notification detail.
     */
    public final static int JPUSH_TYPE_5 = 5;
    public final static String JPUSH_TYPE = "JPUSH_TYPE";
    //JPUSH传递实体类
    public final static String JPUSH_MSGBEAN = "JPUSH_BEAN";
    public final static int INTENT_LANGUAGE = 1;
    public final static int INTENT_JPUSH = 2;
    /**
     * Fixed id used by showNotification, so only one call notification is shown at a time.
     */
    public static final int NOTIFICATION_ON_MSG_ID = 1003;

}
