/*
 * Turns JPush message JSON into system notifications and routes a tapped notification to the
 * screen for its message type. notifyJPush parses the text into a NotificationBean. It wraps the
 * raw message and the bean in a broadcast PendingIntent aimed at NotificationReceiver and posts it
 * with nofity. On tap, NotificationReceiver calls checkAndOpenDetail, which checks the local cache
 * where a type needs it and then calls openDetail. openDetail either opens the screen at once via
 * openDetailByType or relaunches the app with the bean attached. One shared instance holds the
 * request counter and the listener list.
 */
package com.obvetor.reedlgsapp.receiver.jpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.common.bean.response.GetJubliaMatchListResp;
import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.common.utils.android.ToastHelper;
import com.obvetor.reedlgsapp.common.widget.dialog.TextNotifyDialog;
import com.obvetor.reedlgsapp.module.web.ExhibitionDetailsActivity;
import com.obvetor.reedlgsapp.module.web.JubliaWebActivity;
import com.obvetor.reedlgsapp.module.web.NewsDetailsActivity;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.LocalCacheUtil;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.obvetor.reslib.other.ARouterJump;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NotificationHelper {

    private String TAG = this.getClass().getSimpleName();

    private static NotificationHelper instance;


    private NotificationHelper() {
    }

    private EventEditionCardDao eventEditionCardDao = new EventEditionCardDao();

    // each notification's tap carries its own message
    private int requestCode;

    /**
     * Creates the instance lazily on the first call. All receivers share it, so requestCode keeps
     * counting across messages.
     */
    public static NotificationHelper getInstance() {
        if (instance == null) {
            instance = new NotificationHelper();
        }
        return instance;
    }

    /**
     * 接收到推送，并弹出
     */
    public void notifyJPush(Context context, String msg) {
        // fastjson maps the message text onto NotificationBean; if the result is null, nothing
        // below runs.
        NotificationBean notificationBean = JSON.parseObject(msg, NotificationBean.class);
        if (notificationBean != null) {
            // Type "-1" gets no notification at all. Type "-2" uses the fixed account-disabled
            // text as the body, and every other type uses the bean's title.
            if(!"-1".equals(notificationBean.getType())){
                //账号被封，需要退出登录
                PendingIntent pIntent;
                // exitLogin runs and the toast shows before the notification is posted, so the
                // logout happens when the message arrives, not when it is tapped.
                if("-2".equals(notificationBean.getType())){
                    ReedlgsApplication.exitLogin(context);
                    Toast.makeText(context, context.getResources().getString(R.string.account_disable), Toast.LENGTH_SHORT).show();
                    Intent receiverIntent = new Intent(context, NotificationReceiver.class);
                    receiverIntent.putExtra("msg", msg);
                    receiverIntent.putExtra("bean", notificationBean);
                    // Pre-incrementing gives each PendingIntent a new request code (1, 2, 3 ...).
                    // Because of that, FLAG_UPDATE_CURRENT never overwrites the extras of an
                    // earlier notification that is still shown.
                    pIntent = PendingIntent.getBroadcast(context, ++requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //触发推送通知
                    nofity(context,context.getResources().getString(R.string.account_disable),pIntent);
                }else{
                    Intent receiverIntent = new Intent(context, NotificationReceiver.class);
                    receiverIntent.putExtra("msg", msg);
                    receiverIntent.putExtra("bean", notificationBean);
                    pIntent = PendingIntent.getBroadcast(context, ++requestCode, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    //触发推送通知
                    nofity(context, notificationBean.getTitle(), pIntent);
                }



            }

        }


    }




    /**
     * 检查是否打开详情
     */
    public void checkAndOpenDetail(Context context, NotificationBean bean, boolean isForground) {
        // Types 0, 1, 2 and 6 open screens that read a locally cached event edition. They open
        // only when the cache holds that edition and, for 1, 2 and 6, also the company, product or
        // meeting named by targetId; otherwise handleNoData runs. Types 3, 4, 5 and 10 open
        // directly, and any other type is only logged.
        String type = bean.getType();
        if ("0".equals(type)
                || "1".equals(type)
                || "2".equals(type)
                || "6".equals(type)) {
            //展会详情、公司详情、产品详情、会议日历详情，跳转过去，需要缓存有eventedition缓存数据
            boolean cacheExist = LocalCacheUtil.getInstance().eventEditionExist(context, bean.getEventEditionId());
            if (cacheExist) {
                if ("0".equalsIgnoreCase(type)) {
                    openDetail(context, bean, isForground);
                } else if ("1".equalsIgnoreCase(type)) {
                    boolean cacheCompany = LocalCacheUtil.getInstance().companyExist(context, bean.getEventEditionId(), bean.getTargetId());
                    if (cacheCompany) {
                        openDetail(context, bean, isForground);
                    } else {
                        handleNoData(context, isForground);
                    }
                } else if ("2".equalsIgnoreCase(type)) {
                    boolean cacheProduct = LocalCacheUtil.getInstance().productExist(context, bean.getEventEditionId(), bean.getTargetId());
                    if (cacheProduct) {
                        openDetail(context, bean, isForground);
                    } else {
                        handleNoData(context, isForground);
                    }
                } else if ("6".equalsIgnoreCase(type)) {
                    boolean cacheMeeting = LocalCacheUtil.getInstance().meetingExist(context, bean.getEventEditionId(), bean.getTargetId());
                    if (cacheMeeting) {
                        openDetail(context, bean, isForground);
                    } else {
                        handleNoData(context, isForground);
                    }
                }
            } else {
                handleNoData(context, isForground);
            }
        }else if("10".equalsIgnoreCase(type)){
            //Jublia 比赛问卷
            openDetail(context, bean, isForground);

        }else if("3".equalsIgnoreCase(type)){
            //新闻详情
            openDetail(context, bean, isForground);

        }else if("4".equalsIgnoreCase(type)){
            //普通html
            openDetail(context, bean, isForground);


        }else if("5".equalsIgnoreCase(type)){
            //文本弹窗
            openDetail(context, bean, isForground);

        }else {
            LogHelper.logD(TAG, "该消息类型不匹配！");
        }

    }

    /**
     * 本地无缓存数据时的处理
     */
    private void handleNoData(Context context, boolean isForground) {
        // In the foreground, MainActivity is brought up with CLEAR_TOP, which clears activities
        // above it, and a no-data toast follows. In the background, the app is simply started
        // through its launcher intent.
        if (isForground) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ToastHelper.showToast(context, context.getResources().getString(R.string.no_data));
        } else {
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
        }
    }


    /**
     * 打开详情
     */
    public void openDetail(Context context, NotificationBean bean, boolean isForground) {
        // A foreground tap opens the target at once with mode 1. Otherwise the launcher intent is
        // started carrying TAG 2, JPUSH_TYPE 5 and the bean under JPUSH_BEAN.
        if (isForground) {
            openDetailByType(context, bean, 1);
        } else {
            //点击通知栏弹框，程序未启动
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.putExtra("TAG", 2);
            launchIntent.putExtra("JPUSH_TYPE", 5);
            launchIntent.putExtra("JPUSH_BEAN", bean);
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(launchIntent);
        }
    }


    /**
     * Cases 0, 1, 2, 4 and 6 start their screens through helper methods, and case 5 shows a text
     * dialog. Only cases 3 and 10 build an Intent here; it is started at the end with NEW_TASK and
     * CLEAR_TOP, and NEW_TASK lets a non-activity context start it.
     */
    public void openDetailByType(Context context, NotificationBean bean, int mode) {
        Intent intent = null;
        switch (bean.getType()) {
            case "0":
                ExhibitionDetailsActivity.actionStart(context,bean.getEventEditionId(),bean.getEventCode());
                break;
            case "1":
                ARouterJump.jumpCompany(bean.getTargetId(),bean.getEventCode());
                break;
            case "2":
                ARouterJump.jumpProduct(bean.getTargetId(),bean.getEventCode());
                break;
            case "6":
                // The session screen receives the current request language in upper case, so a
                // lower-case code is upper-cased.
                ARouterJump.jumpSessionDetail(bean.getTargetId(),LanguageHelper.getCurrentRequestLanguage(context).toUpperCase());
                break;
            case "3":
                // News uses the bean's id rather than targetId and sets the NOTICATION extra to
                // true.
                intent = new Intent(context, NewsDetailsActivity.class);
                intent.putExtra("NOTICATION", true);
                intent.putExtra("ID", bean.getId());
                break;
            case "4":
                NormalWebActivity.actionStart(context,bean.getTargetId(),null);
                break;
            case "5":
                // Title and content are localised with LanguageHelper before display, as in
                // nofity.
                new TextNotifyDialog(context).show(LanguageHelper.showLanguageText(context, bean.getTitle()),LanguageHelper.showLanguageText(context, bean.getContent()));
                break;
            case "10"://Jublia 比赛问卷
                String content=bean.getContent();
                try {
                    // For type 10 the bean's content is itself JSON for a match. If parsing
                    // throws, the exception is caught and printed, intent stays null and no
                    // activity starts.
                    GetJubliaMatchListResp.Matches jubliaMatch= JSON.parseObject(content, GetJubliaMatchListResp.Matches.class);
                    intent = new Intent(context, JubliaWebActivity.class);
                    intent.putExtra("EventCode",jubliaMatch.getJubliaEventCode());
                    intent.putExtra("Html",jubliaMatch.getContent());
                    intent.putExtra("JPUSH",true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * 发送推送消息
     *
     * @param context
     * @param title
     */
    public void nofity(Context context, String title, PendingIntent pIntent) {
        //1.获取状态栏通知的管理者
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder notification;

        //2.当版本不低于26的时候
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //设置渠道id 渠道名字 重要等级
            NotificationChannel channelId = new NotificationChannel("1", "channel1",
                    NotificationManager.IMPORTANCE_DEFAULT);
            //添加一个渠道
            manager.createNotificationChannel(channelId);
            // On API 26 and up a notification must belong to a channel. Channel "1" is created on
            // every call, and re-creating an existing channel id keeps the settings the user
            // changed.
            notification = new NotificationCompat.Builder(context, "1");
            //设置属于哪一个渠道
            notification.setChannelId("1");
        } else {
            // Below API 26 the builder without a channel is used.
            notification = new NotificationCompat.Builder(context);
        }

        notification.setSmallIcon(R.mipmap.app_icon);//设置图标
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        notification.setDefaults(Notification.DEFAULT_ALL);
        notification.setWhen(System.currentTimeMillis());//设置时间
        notification.setAutoCancel(true);//设置点击通知后自动消失
        // The app name becomes the title, and the given text, localised, becomes the body.
        notification.setContentText(LanguageHelper.showLanguageText(context, title));
        notification.setContentTitle(context.getString( R.string.app_name));
        notification.setContentIntent(pIntent);
        // The notification id is random in 0-999, so separate messages usually appear as separate
        // entries in the shade.
        manager.notify(new Random().nextInt(1000), notification.build());
    }

    /**
     * 取消通知
     *
     * @param context
     * @param notificationId
     */
    public void cancelNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);

    }

    /**
     * 取消所有通知
     *
     * @param context
     */
    public void cancelAllNotification(Context context) {
        NotificationManager manager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including those from nofity.
        manager.cancelAll();

    }


    /**
     * Callback for push listeners; onReedPushNotify passes the type and data straight through to
     * it.
     */
    public interface OnReedPushListener {
        void onMessage(String type, Object data);
    }


    /**
     * The singleton holds this list, so a registered listener stays referenced until it is
     * removed.
     */
    private List<OnReedPushListener> pushListenerList = new ArrayList<>();

    /**
     * 注册监听
     *
     * @param listener
     */
    public void addOnReedPushListener(OnReedPushListener listener) {
        // The contains check keeps each listener in the list at most once, so one notify call
        // reaches it only once.
        if (!pushListenerList.contains(listener)) {
            pushListenerList.add(listener);
        }
    }

    /**
     * 移除监听
     *
     * @param listener
     */
    public void removeOnReedPushListener(OnReedPushListener listener) {
        if (pushListenerList.contains(listener)) {
            pushListenerList.remove(listener);
        }
    }

    /**
     * Calls listeners in the order they registered, on the caller's thread.
     */
    public void onReedPushNotify(String type, Object data) {
        for (OnReedPushListener listener : pushListenerList) {
            listener.onMessage(type, data);
        }
    }
}
