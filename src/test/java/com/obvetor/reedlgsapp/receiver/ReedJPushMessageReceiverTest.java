/*
 * Delivers JPush custom messages through JPushInterface.deliverCustomMessage and checks the
 * notifications and screen starts that follow. push builds the message JSON from Id, Type, a Title
 * that holds per-language texts, and a TargetId, then idles the main looper. next polls the
 * started-activity queue, discarding other screens until the wanted one appears, and then consumes
 * it. The first test follows a tapped notification through the splash, login and main screens to
 * the news detail. The second covers the dropped type and the account-disabled type.
 */
package com.obvetor.reedlgsapp.receiver;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.obvetor.base.app.AppManager;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.module.start.SplashActivity;
import com.obvetor.reedlgsapp.module.web.NewsDetailsActivity;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReedJPushMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String id, String type, String title) {
        CustomMessage m = new CustomMessage();
        // toJSONString quotes and escapes the title. A title that is itself a JSON object
        // therefore arrives as a string value, which the receiver must parse a second time.
        m.message = "{\"Id\":\"" + id + "\",\"Type\":\"" + type + "\",\"Title\":" + com.alibaba.fastjson.JSON.toJSONString(title)
                + ",\"TargetId\":\"https://example.test/" + id + "\"}";
        JPushInterface.deliverCustomMessage(app, m);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Intent next(Class<?> screen) throws Exception {
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the splash waits on a background check, then 800 ms
            // Peeking leaves the matching intent queued for the getNextStartedActivity call after
            // the wait. Intents for other screens are consumed and lost.
            Intent i = shadowOf(app).peekNextStartedActivity();
            while (i != null && !screen.getName().equals(i.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
                i = shadowOf(app).peekNextStartedActivity();
            }
            return i != null;
        });
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Pushed messages become notifications with their localised title; tapping the older one while the app is not running starts
     * the app, which opens that message once the main screen is up.
     */
    @Test
    public void pushedMessagesBecomeNotificationsThatOpenTheirOwnMessage() throws Exception {
        TestBackend.get();
        // Finishing every tracked activity leaves the app with no screen running. A notification
        // tap must then start it from the splash rather than open the message directly.
        AppManager.getInstance().finishAllActivity();
        com.obvetor.reslib.common.bean.UserBean user = signIn("U-1");
        // Seeds the stored user, the selected edition and the granted permissions. With these in
        // place, the chain of screens below reaches the main screen.
        user.setIdentityType("1");
        BaseMyApplication.setUserInfo(app, user);
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", "{\"eventCode\":\"GEX\",\"eventEditionId\":\"GEX2026-SH\"}");
        Sp.putInt(app, "eventEditionSelect", 0);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        push("N-1", "3", "{\"EN\":\"Hall 2 opens at nine\",\"ZH-CN\":\"二号馆九点开放\"}");
        push("N-2", "4", "{\"EN\":\"Floor plan updated\",\"ZH-CN\":\"平面图已更新\"}");
        List<Notification> shown = notifications();
        assertEquals(2, shown.size());
        // The order of the notification list is not assumed. The older message is picked by its
        // English text, which also shows the EN title was chosen.
        Notification older = shadowOf(shown.get(0)).getContentText().toString().startsWith("Hall") ? shown.get(0) : shown.get(1);
        assertEquals("Hall 2 opens at nine", shadowOf(older).getContentText().toString());

        older.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent launch = shadowOf(app).getNextStartedActivity();
        // The launch intent carries JPUSH_TYPE 5 and the NotificationBean for N-1. Both travel
        // through the start-up screens until the main screen opens NewsDetailsActivity with ID
        // N-1.
        assertEquals(5, launch.getIntExtra("JPUSH_TYPE", 0));
        assertEquals("N-1", ((NotificationBean) launch.getSerializableExtra("JPUSH_BEAN")).getId());
        // Each screen is built from the intent its predecessor started. next skips any other
        // starts in between.
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup();
        Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup();
        assertEquals("N-1", next(NewsDetailsActivity.class).getStringExtra("ID"));
    }

    /** Type -1 is dropped; type -2 signs the user out with "account disabled". */
    @Test
    public void ignoredAndAccountDisabledMessages() throws Exception {
        TestBackend.get();
        signIn("U-PUSH-1");
        push("N-3", "-1", "ignored");
        // A type -1 message produces no notification at all.
        assertEquals(0, notifications().size());

        push("N-4", "-2", "");
        // Type -2, even with an empty title, clears the signed-in user. It then reports the same
        // text in a toast and a notification and starts the login screen.
        assertNull(BaseMyApplication.aUserInfo);
        assertEquals("Account disabled", ShadowToast.getTextOfLatestToast());
        assertEquals("Account disabled", shadowOf(notifications().get(0)).getContentText().toString());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
