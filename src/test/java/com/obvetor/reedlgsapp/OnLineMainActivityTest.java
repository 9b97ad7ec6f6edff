/*
 * Drives OnLineMainActivity through the bus events it listens for. signedInOnline stores a fixed
 * user and selects an online edition; each test calls it after TestBackend.get() and before
 * building the activity. One test switches tabs with a tagged post on the simple EventBus, then
 * sends a new intent and waits for a dialog. The other posts a sign-out code and follows the
 * started activities to the login screen.
 */
package com.obvetor.reedlgsapp;

import android.app.Application;
import android.content.Intent;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.module.online.LiveFragment;
import com.obvetor.reslib.common.EventbusEvent.SwitchIndexEvent;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.simple.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnLineMainActivityTest {

    /** A stored session of the seeded exhibitor U-1 on the online edition, as LoginActivity and the edition list leave it. */
    public static void signedInOnline() {
        Application app = RuntimeEnvironment.getApplication();
        UserBean user = new UserBean();
        user.setUserId("U-1");
        user.setToken("seed-token-u1");
        user.setNickName("Lin");
        user.setFullName("Lin Chen");
        user.setImAccount("im_u1");
        user.setIdentityType("1");
        // Sets both the stored user and the static aUserInfo field; the sign-out test expects that
        // static field to end up null.
        BaseMyApplication.setUserInfo(app, user);
        BaseMyApplication.aUserInfo = user;
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", "{\"EventCode\":\"GEX\",\"EventEditionId\":\"GEX2027-LIVE\"}");
    }

    @Test
    public void tabsFollowTheSwitchEventAndAChangedEditionShowsItsPoster() throws Exception {
        TestBackend.get();
        signedInOnline();
        ActivityController<OnLineMainActivity> controller = Robolectric.buildActivity(OnLineMainActivity.class).setup();
        OnLineMainActivity activity = controller.get();

        // The tag "SWITCH_ONLINE_INDEX" with index 1 should select the LiveFragment tab; idling
        // the main looper runs the delivery and fragment transaction before the check.
        EventBus.getDefault().post("{\"index\":1}", "SWITCH_ONLINE_INDEX");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("LiveFragment") instanceof LiveFragment);
        // A sticky SwitchIndexEvent must also be present on the greenrobot EventBus, a different
        // bus from the one posted to.
        assertNotNull(org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(SwitchIndexEvent.class));

        // A new intent is delivered to the running activity; the dialog it should show appears
        // asynchronously, so it is polled for.
        controller.newIntent(new Intent(activity, OnLineMainActivity.class));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void aSignOutCodeSignsTheUserOutWithItsMessage() {
        TestBackend.get();
        signedInOnline();
        ActivityController<OnLineMainActivity> controller = Robolectric.buildActivity(OnLineMainActivity.class).setup();
        // Code "403" must show the login_ban text as a toast, clear aUserInfo and start
        // LoginActivity.
        EventBus.getDefault().post("403", "LOGIN_OUT");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_ban), ShadowToast.getTextOfLatestToast());
        assertNull(BaseMyApplication.aUserInfo);
        Intent next;
        // Other activities may be started first, so the queue is drained until a LoginActivity
        // intent or null; null fails the next check.
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().endsWith("LoginActivity"));
        assertNotNull(next);
        controller.destroy();
    }
}
