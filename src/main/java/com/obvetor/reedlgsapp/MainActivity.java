/*
 * Hosts the main screen. It switches among four bottom-tab fragments, runs background data sync,
 * and starts the call service for a logged-in user. It also watches incoming IM messages and
 * records those sent by the admin account as system notices. initUI wires the tab bar and
 * registers with EventBus. initData then loads the user (dataSyn needs it), handles a push extra,
 * and registers the IM observer that shows the unread dot. onSelectedChange creates each tab
 * fragment once and passes it to switchPage, which hides and shows fragments rather than
 * recreating them. onDestroy undoes the EventBus and observer registrations.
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
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.db.dao.ImAdminMessageDao;
import com.obvetor.reedlgsapp.common.im.IMClientManger;
import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.HomeFragment2;
import com.obvetor.reedlgsapp.module.im.main.MainChatFragment;
import com.obvetor.reedlgsapp.module.main.matches.MatchesFragment2;
import com.obvetor.reedlgsapp.module.main.me.MeFragment2;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity;
import com.obvetor.reedlgsapp.module.setting.PreferenceSettingActivity;
import com.obvetor.reedlgsapp.receiver.ImMsgReceiver;
import com.obvetor.reedlgsapp.service.CallService;
import com.obvetor.reslib.common.bean.P2PBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ImAdminMessage;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.manager.syn.LeadsSynManager;
import com.obvetor.reslib.common.syn.BusinessCardManager;
import com.obvetor.reslib.common.syn.CollectedManager;
import com.obvetor.reslib.common.syn.ContactManager;
import com.obvetor.reslib.common.syn.ShowNoteManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.base.BaseActivity;
import com.obvetor.reslib.framework.base.BaseFragment;
import com.obvetor.reslib.other.jpush.JPushHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, FtTabLayout.OnSelectedChangeListener {
    public final static String TAG = MainActivity.class.getSimpleName();
    /**
     * 从其他页面跳转过来的类型
     */
    public static final String INTENT_TYPE_KEY = "intent_type";
    /**
     * 从改变语言跳转过来的类型
     */
    public static final String INTENT_TAG = "TAG";
    /**
     * 匹配界面
     */
    public static final String INTENT_TYPE_VALUE_INTEREST = "interest";
    /**
     * 通知栏消息id
     */
    public static final int NOTIFICATION_ON_MSG_ID = 1003;
    public static final int INTENT_LANGUAGE = 1;
    public static final int INTENT_JPUSH = 2;
    /**
     * 极光推送标识
     */
    public static final String JPUSH_TYPE = "JPUSH_TYPE";
    public static final String JPUSH_MSGBEAN = "JPUSH_BEAN";
    /**
     * initData compares the JPUSH_TYPE extra with this value; a missing extra reads as 0, so only
     * an intent carrying 5 opens the NotificationBean stored under JPUSH_MSGBEAN.
     */
    public static final int JPUSH_TYPE_5 = 5;
    /**
     * mIvCircle is the unread dot: incoming IM batches and a positive CHATCOUNT show it, while
     * selecting the chat tab or a zero count hides it.
     */
    private ImageView mIvCircle, mScan;
    private FtTabLayout mTabLayout;
    private HomeFragment2 mHomeFragment;
    private MatchesFragment2 mMatchesFragment;
    private MainChatFragment mMainChatFragment;
    private MeFragment2 mMeFragment;
    /**
     * The fragment currently shown; switchPage hides it before showing another, and while it is
     * null the first switch uses replace instead.
     */
    private Fragment mCurFragment;
    /**
     * Read in initData and reloaded in onNewIntent; dataSyn and the tab-2 check treat null as "no
     * user".
     */
    private UserBean loginBean;
    /**
     * The field shares its name with its type, so the type is written fully qualified;
     * ImAdminMessageDao.upsert in the observer refers to this instance.
     */
    private com.obvetor.reedlgsapp.common.db.dao.ImAdminMessageDao ImAdminMessageDao = new ImAdminMessageDao();
    /**
     * Kept in a field so onDestroy can pass this same instance with false to stop observing.
     */
    private Observer<List<IMMessage>> incomingMessageObserver;
    /**
     * 默认主界面
     */
    private int currentTab = 0;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        //关闭所有的Activity
        AppManager.getInstance().finishAllActivity();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes this activity directly; it always goes through the double-press
        // check in exitApp.
        exitApp();
    }

    //退出应用程序，两秒内再按一次才退出
    public void exitApp() {
        // Example: exitTime 0, press at 10000 ms gives 10000 > 2000, so toast and exitTime =
        // 10000; a press at 11500 gives 1500, so the app exits; a press at 12500 instead gives
        // 2500 and shows the toast again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtils.showLong(getString(R.string.exit_app));
            exitTime = System.currentTimeMillis();
        } else {
            // CallService, started in dataSyn for logged-in users, is stopped before System.exit
            // kills the process.
            CallService.stop(this);
            System.exit(0);
        }
    }

    @Override
    protected void initUI() {
        // 验证存储权限
        verifyStoragePermissions();
        mScan = (ImageView) findViewById(R.id.scan_tab);
        mScan.setOnClickListener(this);
        mTabLayout = (FtTabLayout) findViewById(R.id.bottom_tab);
        mIvCircle = (ImageView) findViewById(R.id.iv_circle);
        mTabLayout.setOnSelectedChangeListener(this);
        // currentTab starts at 0, which onSelectedChange maps to the home fragment.
        mTabLayout.setCurrentIndex(currentTab);
        // 注册订阅
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Must run before dataSyn, which only does the user-specific sync when loginBean has a
        // non-empty user id.
        loginBean = ReedlgsApplication.getUserInfoBean(this);
        LanguageHelper.initLanguage(getApplicationContext());
        // 数据同步
        dataSyn();
        // a notification tapped while the app was not running
        if (getIntent().getIntExtra(JPUSH_TYPE, 0) == JPUSH_TYPE_5) {
            // Opens the notification that launched the app, using the serialized bean from the
            // same intent.
            NotificationHelper.getInstance().openDetailByType(this, (NotificationBean) getIntent().getSerializableExtra(JPUSH_MSGBEAN), 1);
        }
        // 初始化极光推送别名
        JPushHelper.appInitJPushAlias(this.getApplicationContext());

        //接收消息
        incomingMessageObserver = (List<IMMessage> messages) -> {
            // The whole batch is logged as JSON before each message is handled.
            FLog.json("IM收发消息", JSON.toJSONString(messages));
            for (IMMessage message : messages) {
                // Only messages from the account "admin" (any letter case) become stored system
                // notices; all others are only logged.
                if ("admin".equalsIgnoreCase(message.getFromAccount())) {
                    FLog.json("系统通知");
                    ArrayList<ImAdminMessage> lists = new ArrayList<>();
                    ImAdminMessage mImAdminMessage = new ImAdminMessage();
                    // The millisecond timestamp is stored as a string; title and content both
                    // start as the message text, and a noticeContent extension entry replaces the
                    // content.
                    mImAdminMessage.setTime(message.getTime() + "");
                    mImAdminMessage.setNoticeTitle(message.getContent());
                    mImAdminMessage.setNoticeContent(message.getContent());
                    mImAdminMessage.setUserid(loginBean.getUserId());
                    // Keys match case-insensitively and values become strings through + "", so a
                    // null value becomes "null"; noticeType goes through Integer.valueOf, which
                    // throws NumberFormatException for non-numeric text.
                    for (Map.Entry<String, Object> entry : message.getRemoteExtension().entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue() + "";
                        if (key.equalsIgnoreCase("noticeContent")) {
                            mImAdminMessage.setNoticeContent(value);
                        } else if (key.equalsIgnoreCase("noticeType")) {
                            mImAdminMessage.setNoticeType(Integer.valueOf(value));
                        } else if (key.equalsIgnoreCase("noticeObjId")) {
                            mImAdminMessage.setNoticeObjId(value);
                        } else if (key.equalsIgnoreCase("noticeSenderId")) {
                            mImAdminMessage.setNoticeSenderId(value);
                        }
                    }
                    // Each admin message is upserted on its own as a one-item list, and one
                    // IMSYSTEMMESSAGE event is posted per message.
                    lists.add(mImAdminMessage);
                    ImAdminMessageDao.upsert(this, lists);
                    EventBus.getDefault().post(true, "IMSYSTEMMESSAGE");
                } else {
                    FLog.json("普通IM消息");
                }
            }
            // The dot is shown after every batch, whether or not it held admin messages.
            mIvCircle.setVisibility(View.VISIBLE);
        };
        //观察接收的消息
        IMClientManger.observeReceiveMessage(incomingMessageObserver, true);
    }

    /**
     * 数据同步
     */
    private void dataSyn() {
        //行为记录
        BehaviorManager.getInstance().behaviorUpLoad(getApplicationContext());
        //收藏上传
        CollectedManager.getInstance().collectedUpload(getApplicationContext());
        //通信录下载
        ContactManager.getInstance().contactDownload(getApplicationContext());
        //我的名片上传
        BusinessCardManager.getInstance().businessCardUpload(getApplicationContext());
        // The four sync calls above run for everyone; the call service, leads sync, IM login and
        // note sync need a non-empty user id.
        if (loginBean != null && loginBean.getUserId() != null && !"".equals(loginBean.getUserId())) {
            CallService.start(MainActivity.this);
            // 潜在客户同步
            LeadsSynManager.getInstance(this.getApplicationContext()).syn();
            // 登录云信
            NimUIKit.loginSuccess(loginBean.getImAccount());
            // 笔记的上传，下载，删除
            String showNote = Sp.getString(this.getApplicationContext(), "GetNote" + loginBean.getUserId(), "0");
            if ("0".equals(showNote)) {
                ShowNoteManager.getInstance().showNoteDownlaod(this.getApplicationContext());
                LogHelper.logE("ATU", "第一次获取笔记");
            } else {
                ShowNoteManager.getInstance().showNoteUpload(this.getApplicationContext());
                ShowNoteManager.getInstance().showNoteDelete(this.getApplicationContext());
                LogHelper.logE("ATU", "不是第一次");
            }
        }
    }

    /**
     * 显示消息提示窗口
     */
    private void showNotification(Context context, P2PBean msg) {
        // Builds a call-request notification; tapping it sends a broadcast to ImMsgReceiver
        // carrying the P2PBean.
        String title = getString(R.string.app_name);
        String content = getString(R.string.call_request);
        NotificationManager mNM = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        String channelId = "notification_channel_id_03";
        Intent intent = new Intent(context, ImMsgReceiver.class);
        intent.putExtra("p2pBean", msg);
        // With request code 0 and FLAG_UPDATE_CURRENT, a later call reuses the same PendingIntent
        // and replaces its extras, so the tap delivers the latest bean.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        // From API 26 a notification must name a channel, so the channel is created first;
        // creating an existing channel again has no effect.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "IMMsg",
                    NotificationManager.IMPORTANCE_LOW);
            mNM.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(context, channelId)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.app_icon)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .build();
        } else {
            // Before API 26 there are no channels, so importance comes from setPriority and sound,
            // vibration and light from DEFAULT_ALL.
            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, channelId)
                            .setContentTitle(title)
                            .setContentText(content)
                            .setSmallIcon(R.mipmap.app_icon)
                            .setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setContentIntent(pendingIntent);
            notification = builder.build();
        }
        // The fixed id 1003 makes each new notification replace the previous one instead of
        // stacking.
        mNM.notify(NOTIFICATION_ON_MSG_ID, notification);
    }

    /**
     * 验证存储权限
     */
    public void verifyStoragePermissions() {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initUI.
        EventBus.getDefault().unregister(this);
        //不观察
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(incomingMessageObserver, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the "interest" value acts: it reloads the user and moves to tab 2, the matches tab;
        // any other value of this key does nothing.
        if (intent.hasExtra(INTENT_TYPE_KEY)) {
            if (INTENT_TYPE_VALUE_INTEREST.equals(intent.getStringExtra(INTENT_TYPE_KEY))) {
                loginBean = ReedlgsApplication.getUserInfoBean(this.getApplicationContext());
                mTabLayout.setCurrentIndex(2);
            }
        } else {
            // IM消息在状态栏 点击的跳转
            if (!TextUtils.isEmpty(NimUIKit.getAccount()) && intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                LogHelper.logE("ATU", "我是通知栏的IM消息");
                parseNotifyIntent(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Language is applied again on every resume as well as in initData.
        LanguageHelper.initLanguage(this.getApplicationContext());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void parseNotifyIntent(Intent intent) {
        @SuppressWarnings("unchecked")
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // Only a single message opens a session; null, empty, or two or more messages (for example
        // a grouped notification of two chats) just log and return.
        if (messages == null || messages.isEmpty() || messages.size() > 1) {
            LogHelper.logE("ATU通知栏的消息", "为空");
            return;
        }
        IMMessage message = messages.get(0);
        LogHelper.logE("ATU:通知栏的消息", message.getSessionId() + ":" + message.getContent());
        switch (message.getSessionType()) {
            case P2P:
                // The session id is passed as both the account and the display argument.
                NimUIKit.startP2PSession(this, message.getSessionId(), message.getSessionId(), "", "");
                break;
            case Team:
                NimUIKit.startTeamSession(this, message.getSessionId(), message.getSessionId(), "", "", false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // 扫一扫
        switch (v.getId()) {
            case R.id.scan_tab:
                // Scanning needs storage and camera; QrcodeScanActivity opens only when both are
                // granted, and a denial does nothing.
                Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA).build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(MainActivity.this, QrcodeScanActivity.class);
                        MainActivity.this.startActivity(intent);
                        // Uses a slide-in-from-bottom enter animation.
                        MainActivity.this.overridePendingTransition(R.anim.anim_act_bottom_in, R.anim.anim_act_bottom_none);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onSelectedChange(View view, int index) {
        // An index outside 0–3 leaves fragment null before switchPage is called.
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment2();
                }
                fragment = mHomeFragment;
                break;
            case 1:
                if (mMainChatFragment == null) {
                    mMainChatFragment = new MainChatFragment();
                }
                fragment = mMainChatFragment;
                // Entering the chat tab hides the unread dot.
                mIvCircle.setVisibility(View.GONE);
                break;
            case 2:
                // A user who has not set categories is sent to the preference screen. Returning
                // false here skips switchPage and leaves currentTab unchanged.
                if (loginBean != null && !loginBean.isSettingCatogory()) {
                    PreferenceSettingActivity.actionStartInit(MainActivity.this);
                    return false;
                }
                if (mMatchesFragment == null) {
                    mMatchesFragment = new MatchesFragment2();
                }
                fragment = mMatchesFragment;
                break;
            case 3:
                if (mMeFragment == null) {
                    mMeFragment = new MeFragment2();
                }
                fragment = mMeFragment;
                break;
            default:
                break;
        }
        this.currentTab = index;
        // The fragment's simple class name becomes its FragmentManager tag.
        switchPage(fragment, fragment.getClass().getSimpleName());
        return true;
    }

    public void switchPage(Fragment fragment, String name) {
        if (fragment == null) {
            return;
        }
        // First page: replace clears whatever is in the container and sets the starting fragment.
        if (mCurFragment == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment, name).commit();
            mCurFragment = fragment;
            return;
        }
        // Reselecting the visible tab commits nothing.
        if (mCurFragment == fragment) {
            return;
        }
        //判断是否已经加入到管理器
        if (fragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).show(fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).add(R.id.content, fragment, name).commit();
        }
        mCurFragment = fragment;
    }

    /**
     * 账号异常
     *
     */
    @Subscriber(tag = "FORBIDERR")
    private void forbidErr(String errMsg) {
        // On the FORBIDERR event the server's message is shown, then the user is logged out.
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        ReedlgsApplication.exitLogin(MainActivity.this);
    }

    /**
     * 消息数量
     *
     */
    @Subscriber(tag = "CHATCOUNT")
    private void chatCount(int count) {
        // CHATCOUNT drives the dot: any positive count shows it, while zero or a negative count
        // hides it.
        if (count > 0) {
            mIvCircle.setVisibility(View.VISIBLE);
        } else {
            mIvCircle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only delegates to the superclass; no tab or fragment state is saved here.
        super.onSaveInstanceState(outState);
    }
}
