/*
 * Sets up the app process and keeps the logged-in user for the rest of the app. A static block
 * installs the default pull-to-refresh header and footer, attachBaseContext installs MultiDex, and
 * onCreate runs Init (web bridge, title style, database and the shared OkHttp client) before
 * analytics, push, messaging, ad, network-log and live SDK setup, then registers with EventBus.
 * Several SDKs start only in the main or package-named process, each judged by its own check.
 * Static helpers merge, persist and clear the user held in aUserInfo and in preferences, and two
 * EventBus subscribers start a call or offer to leave a message for a busy user.
 */
package com.obvetor.reedlgsapp.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.view.View;

import cn.jiguang.verifysdk.api.RequestCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.facebook.stetho.Stetho;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.VideoCallBean;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.imsdk.session.SessionWrapper;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.obvetor.base.app.AppManager;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.jiguanglib.JVerificationHelper;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.im.IMClientManger;
import com.obvetor.reedlgsapp.common.utils.RCLogInterceptor;
import com.obvetor.reedlgsapp.common.utils.ad.AdLoader;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reedlgsapp.receiver.jpush.NotificationHelper;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.UserMsgBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.db.SQLiteHelper;
import com.obvetor.reslib.common.http.CheckOutInterceptor;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.PreferenceInterceptor;
import com.obvetor.reslib.common.http.TokenInterceptor;
import com.obvetor.reslib.common.manager.TRTCCallingManager;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.widget.dialog.CommonAlertDialog;
import com.obvetor.reslib.common.widget.smart.ClassicsFooter;
import com.obvetor.reslib.common.widget.smart.ReedHeader;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.obvetor.reslib.module.web.UrlUtils;
import com.obvetor.reslib.module.web.api.LocalInfoApi;
import com.obvetor.reslib.module.web.api.OperateApi;
import com.obvetor.reslib.module.web.api.TotalNavigatorApi;
import com.obvetor.reslib.other.jpush.JPushHelper;
import com.umeng.analytics.MobclickAgent;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.httpclient.api.VHNetApi;
import com.pelvador.httpclient.core.IVHNetLogCallback;
import com.pelvador.httpclient.core.VHGlobalConfig;
import com.pellator.oklib.FHttp;
import com.pellator.oklib.callback.JsonBeanCallBack2;
import com.pellator.uplib.Cpa;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ReedlgsApplication extends BaseMyApplication {

    /**
     * Log tag for the lifecycle logs below; onCreate declares a local TAG of the same name that
     * shadows it.
     */
    private static final String TAG = "ReedlgsApplication";

    //腾讯云 IM 的 SDKAppID
    private static final int IM_SDK_APP_ID = 0;

    static {
        // Runs once when the class loads, before any layout is inflated, so every
        // SmartRefreshLayout created later gets this header and footer unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Applied to each layout as its header is created, so the theme colours come with
                // the default header rather than being set per screen.
                layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);//全局设置主题颜色
                return new ReedHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs, or classes placed in secondary
        // dex files cannot be loaded on devices without native multidex support.
        MultiDex.install(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Init();

        initMobclickAgent();
        //极光初始化
        initJPush();
        //网易云信初始化
        initNIM();
        //抓包调试
        Stetho.initializeWithDefaults(this);
        //广告初始化
        AdLoader.getInstance().init(getApplicationContext());
        // 初始化微吼网络配置
        String TAG = "saas_50";
        // The log callback is set even though logging is turned off; it writes each message under
        // the fixed tag "url message" and ignores the tag it is given.
        VHGlobalConfig config = new VHGlobalConfig.Builder()
                .setEnableLog(false)
                .setLogTag(TAG)
                .setVHNetLogCallback(new IVHNetLogCallback() {
                    @Override
                    public void log(String tag, String Log) {
                        android.util.Log.i("url message", Log);
                    }
                }).build();
        VHNetApi.getNetApi().setGlobalConfig(config);
        initTXIM();
        initPelvador();

        // The @Subscriber methods below are only called for events posted after this registration;
        // the application object lives as long as the process, so they stay subscribed for the
        // process lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * 网易云信初始化
     */
    private void initNIM() {
        IMClientManger.init(this);
    }

    /**
     * 极光初始化
     */
    private void initJPush() {
        JPushHelper.init(this);
        JVerificationHelper.init(this, false, new RequestCallback() {
            @Override
            public void onResult(int i, Object o) {

            }
        });

    }


    private void initTXIM() {
        // The Tencent IM SDK is initialised only in the main process as judged by SessionWrapper;
        // in any other process it is left uninitialised.
        if (SessionWrapper.isMainProcess(this)) {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_DEBUG); //设置 IM SDK 的日志等级
            // 初始化 SDK 并设置 V2TIMSDKListener 的监听对象
            V2TIMManager.getInstance().initSDK(this, IM_SDK_APP_ID, config, new V2TIMSDKListener() {
                @Override
                public void onConnecting() {

                }

                @Override
                public void onConnectSuccess() {

                }

                @Override
                public void onConnectFailed(int code, String error) {
                }
            });
        }

    }

    private void initMobclickAgent() {
        MobclickAgent.setDebugMode(false);
        UMengHelper.InitUMeng(this);
    }



    public void Init() {
        ARouter.printStackTrace();
        // Init is public and is also what wires the web bridge; its network and database setup
        // further down depends on Cpa's own main-process check, which is separate from the checks
        // used by initTXIM and initPelvador.
        CodeBridge.init(this, true);
        CodeBridge.setWebUA(" v4_app");
        // Each bridge API class is registered under a string name; changing a name changes how it
        // is looked up through CodeBridge.
        CodeBridge.putApi("Operate", OperateApi.class);
        CodeBridge.putApi("LocalInfo", LocalInfoApi.class);
        CodeBridge.putApi("Navigator", TotalNavigatorApi.class);
        //设置通用标题栏样式
        TitleConfig titleConfig = new TitleConfig();
        titleConfig.leftIcon2ResId = 0;
        titleConfig.statusBarColor = Color.TRANSPARENT;
        titleConfig.statusBarTextColor = TitleConfig.StatusBarTextColor.DARK;
        titleConfig.titleTextColor = Color.BLACK;
        CodeBridge.setTitleConfig(titleConfig);

        // Everything in this block (Cpa, base URL, StrictMode policy, database and HTTP client) is
        // skipped in secondary processes, so code there must not rely on FHttp or the database
        // being set up.
        if (Cpa.isMainProcess(this)) {
            Cpa.init(getApplicationContext());
            // Read without Cpa.getPackPath, which marks an H5 page as loading and so would hold back an update.
            CodeBridge.setBasicUrl(com.pellator.uplib.manager.PackageManager.getInstance().getPackPath("reed") + UrlUtils.BASE_SUFFIX);

            if (Build.VERSION.SDK_INT >= 18) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                builder.detectFileUriExposure();
            }

            //数据库
            SQLiteHelper.getInstanceUpsert(aContext);
            /*网络框架初始化*/
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(25, TimeUnit.SECONDS)
                    .writeTimeout(25, TimeUnit.SECONDS)
                    .readTimeout(35, TimeUnit.SECONDS);

            // OkHttp runs application interceptors in the order added on the way out and in
            // reverse on the way back. A request passes Token, Preference, RCLog and CheckOut
            // before reaching the network, and its response returns through CheckOut first and
            // Token last.
            builder.addInterceptor(new TokenInterceptor());
            builder.addInterceptor(new PreferenceInterceptor());
            builder.addInterceptor(new RCLogInterceptor());
            builder.addInterceptor(new CheckOutInterceptor());
            FLog.setDebug(true);
            OkHttpClient okHttpClient = builder.build();
            // The client is built once with 25 s connect and write and 35 s read timeouts and
            // handed to FHttp, so every FHttp request shares these interceptors and limits.
            FHttp.getInstance().init(okHttpClient);
        }

    }


    /**
     * 初始化微吼sdk
     */
    private void initPelvador() {
        // Pelvador is initialised only when the process name equals the package name.
        if (isAppProcess()) {
            //初始化 PelvadorSDK
            PelvadorSDK.setLogEnable(true);
            PelvadorSDK.init(
                    this,
                    "YOUR_PELVADOR_APP_KEY",
                    "YOUR_PELVADOR_APP_SECRET");
        }
    }

    /**
     * 获取选中的公司
     */
    public static UserBean.CompanyproFile getSaveCompany(Context context) {
        // Returns null when no user is held. Otherwise the company comes from the in-memory user
        // only; the context argument plays no part in the lookup.
        if (aUserInfo == null) {
            return null;
        }
        return aUserInfo.getSelectedCompanyproFile();
    }

    /**
     * 设置保存的公司
     *
     * @param companyproFile
     */
    public static void setSaveCompany(Context context, UserBean.CompanyproFile companyproFile) {

        // The selection is set on the held user and then passed with the whole user object to
        // setUserInfo.
        aUserInfo.setSelectedCompanyproFile(companyproFile);
        setUserInfo(context, aUserInfo);
    }

    /**
     * 更新用户信息
     */
    public static void updateUserInfo(UserBean userBean) {
        // With no user held, the incoming object itself becomes the held user, so later changes
        // made to it by the caller are also seen through aUserInfo.
        if (aUserInfo == null) {
            aUserInfo = userBean;
        } else {
            // Fields are copied one at a time. A field added to UserBean has to be added to this
            // list as well, or later updates will leave its old value in place.
            aUserInfo.setEvenCodeList(userBean.getEvenCodeList());
            aUserInfo.setCatogoryList(userBean.getCatogoryList());
            aUserInfo.setAreaCode(userBean.getAreaCode());
            aUserInfo.setCompanyprofileList(userBean.getCompanyprofileList());
            aUserInfo.setHeadImgUrl(userBean.getHeadImgUrl());
            aUserInfo.setIdentityType(userBean.getIdentityType());
            aUserInfo.setImToken(userBean.getImToken());
            aUserInfo.setImAccount(userBean.getImAccount());
            aUserInfo.setNickName(userBean.getNickName());
            aUserInfo.setPhoneNumber(userBean.getPhoneNumber());
            aUserInfo.setPosition(userBean.getPosition());
            aUserInfo.setRegion(userBean.getRegion());
            aUserInfo.setSessionId(userBean.getSessionId());
            aUserInfo.setUserId(userBean.getUserId());
            aUserInfo.setIsExistAccount(userBean.getIsExistAccount());
            aUserInfo.setOpenid(userBean.getOpenid());
            aUserInfo.setWxNickname(userBean.getWxNickname());
            aUserInfo.setWxHeadimgurl(userBean.getWxHeadimgurl());
            aUserInfo.setCompanyName(userBean.getCompanyName());

        }
        // The stored copy is built from the merged aUserInfo, not from the incoming userBean.
        // Fields that the merge does not touch, such as the selected company profile, are
        // therefore kept in the persisted value.
        Sp.putString(ReedlgsApplication.getContext(), "UserInfo", ObjectSerializer.serialize(aUserInfo));
    }

    /**
     * 退出时清除用户数据
     */
    public static void exitLogin(Context context) {
        // The stored user goes before the in-memory one: a request already under way (the logout
        // itself) reads the user through getUserInfoBean, which would load it back from the
        // stored copy. The stored keys listed here must match the keys that the rest of the app
        // writes.
        Sp.remove(ReedlgsApplication.getContext(), "UserInfo");
        aUserInfo = null;
        Sp.remove(ReedlgsApplication.getContext(), "Company");
        Sp.remove(ReedlgsApplication.getContext(), "HOME_SELECTED_EVENTEDITIONID");
        Sp.remove(ReedlgsApplication.getContext(), "eventEditionSelect");

        // The push alias is set up again from the application context once the user data is gone.
        JPushHelper.appInitJPushAlias(ReedlgsApplication.getContext());

        NIMClient.getService(AuthService.class).logout();
        // 退出时删除UID
        Cpa.setUId(null);
        //取消推送通知
        NotificationHelper.getInstance().cancelAllNotification(context);

        //删除activity栈里的页面
        AppManager.getInstance().finishAllActivity();
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application, and FLAG_ACTIVITY_CLEAR_TASK empties the task, so Back from the login
        // screen cannot return to a page from the ended session.
        Intent intent = new Intent(context, LoginActivity.class);
        //添加Activity的flags，标记其状态
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);

    }

    public boolean isAppProcess() {
        // Case is ignored in the comparison. A secondary process named like "package:remote" does
        // not match, and a null name (no matching process found) counts as not the app process.
        String processName = getProcessName();
        return processName != null && processName.equalsIgnoreCase(getPackageName());
    }

    //获取进程名称
    public static String getProcessName() {
        // The current pid is looked up in the list of running processes and that entry's name is
        // returned. If no entry has this pid, processName is still null after the loop and null is
        // returned.
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager manager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            try {
                if (process.pid == pid) {
                    processName = process.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    //当终止应用程序对象时调用，不保证一定被调用
    @Override
    public void onTerminate() {
        // Only logs; the existing note explains why it may never run.
        android.util.Log.i(TAG, "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        android.util.Log.i(TAG, "onTrimMemory" + level);
        super.onTrimMemory(level);
    }


    @Subscriber(tag = "videoCalling")
    private void videoCalling(Object arg) {
        // The posted argument is cast directly, so posting anything other than a VideoCallBean
        // under "videoCalling" throws ClassCastException here.
        VideoCallBean videoCallBean = (VideoCallBean) arg;
        TRTCCallingManager.getInstance().TRTCCalling(this, videoCallBean.getCallType(), videoCallBean.getUserId());
    }

    @Subscriber(tag = "lineBusy")
    private void onLineBusy(Object arg) {
        // The argument's toString() is used as the user id, so the poster must send a value whose
        // string form is that id.
        String userId = arg.toString();
        Activity topActivity = ActivityUtils.getTopActivity();
        // The dialog is attached to whichever activity is on top when the event arrives; the
        // confirm listener keeps the same user id for the request it sends.
        CommonAlertDialog alertDialog = new CommonAlertDialog(topActivity, getString(R.string.line_busy), true, false, getString(R.string.cancel), getString(R.string.leave));
        alertDialog.setOnBtnOnClickListener(new CommonAlertDialog.OnBtnOnClickListener() {
            @Override
            public void onCancel(View v) {
                alertDialog.dismiss();
            }

            @Override
            public void onComfirm(View v) {
                alertDialog.dismiss();
                Map<String, String> map = new HashMap<>();
                map.put("userId", userId);
                // Fetches the busy user's profile by userId, which gives the IM account needed to
                // message them and open a chat.
                HttpAPI2.get(HttpAPI.LIVE, "api/v6/live/account/getUserInformation")
                        .params(map)
                        .builder()
                        .asyn(new JsonBeanCallBack2<BaseResp4<UserMsgBean>>() {
                            @Override
                            public void onResponse(BaseResp4<UserMsgBean> response) {
                                // A code of 0 counts as success; any other code shows the server's
                                // message as a toast and neither sends a message nor opens a chat.
                                if (response.getCode() == 0) {
                                    UserMsgBean userBean = response.getData();
                                    //请求网易云，给对方发送一条消息
                                    sendMessage(userBean.getImAccount());
                                    // The IM account, nickname and avatar come from the fetched
                                    // profile, and the original userId is passed last so that the
                                    // chat screen gets both ids.
                                    NimUIKit.startP2PSession(ReedlgsApplication.getContext(), userBean.getImAccount(), userBean.getNickname(), userBean.getHeadImgUrl(), userId);
                                } else {
                                    ToastUtils.showLong(response.getMessage());
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e) {
                                // Network or parsing failures only show the exception message;
                                // nothing is retried.
                                ToastUtils.showLong(e.getMessage());
                            }
                        });
            }
        });
        alertDialog.show();
    }

    private void sendMessage(String userId) {
        // The parameter holds the IM account from the fetched profile; it becomes the P2P session
        // id, and the text is the app's fixed line-busy note.
        IMMessage textMessage = MessageBuilder.createTextMessage(userId, SessionTypeEnum.P2P, getString(R.string.line_busy_leave));
        // The false flag sends it as a new message, not as a resend of an earlier one.
        NIMClient.getService(MsgService.class).sendMessage(textMessage, false);
    }
}
