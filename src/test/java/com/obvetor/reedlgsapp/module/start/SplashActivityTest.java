/*
 * Drives the app's start-up path under Robolectric. A signed-out start goes from a splash screen
 * showing a stored edition poster, through login and edition choice, to the main screen. A stored
 * session goes from login straight to the online main screen. Each test builds only its first
 * screen. Every later screen is built by open() from the intent the previous screen started, so a
 * test fails if the app starts some other screen. splashShowingThePoster() first resets the static
 * user, the stored user and the stored edition choice, because this state decides which screen
 * follows the splash.
 */
package com.obvetor.reedlgsapp.module.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.EventSelectedActivity;
import com.obvetor.reedlgsapp.module.OfflineEventFragment;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Shared by all tests as the context for stored preferences, permission grants and the record
     * of started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A signed-out start with a stored edition poster: the splash screen once the poster's picture is shown. */
    private Activity splashShowingThePoster() throws Exception {
        // Called before any screen is built, as every test here does.
        TestBackend.get();
        // Clears both the static user and the stored one, so the app sees a signed-out start
        // whatever an earlier test left behind.
        BaseMyApplication.aUserInfo = null;
        Sp.putString(app, "UserInfo", "");
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", null);
        // Granted up front, so the splash screen does not stop at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        EventEdition stored = new EventEdition();
        stored.setId("GEX2027-LIVE");
        stored.setIsShow(1);
        // One day (86,400,000 ms) from now, so the end time is still ahead while the screen runs.
        stored.setEndTime(System.currentTimeMillis() + 86400000L);
        // The poster is fetched from the host named by the reedlgs.host system property.
        stored.setPictureUrl(System.getProperty("reedlgs.host") + "img/gex2027-live-poster.png");
        new EventEditionCardDao().Initupsert(app, Collections.singletonList(stored));

        // setup() runs create, start and resume before the wait below begins.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView banner = splash.findViewById(R.id.banner);
        // Waits until the banner has an image set, that is until the poster's picture has been
        // fetched and shown.
        TestBackend.await(() -> banner.getDrawable() != null);   // the poster's picture, from the stand-in
        // Moves the main looper's clock on by 800 ms, so tasks posted with delays up to then run
        // before the caller goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return splash;
    }

    @Test
    public void startShowsThePosterThenLoginSkipAndAnOfflineEditionOpenMain() throws Exception {
        Activity splash = splashShowingThePoster();
        // The skip button must be visible once the poster is shown, and tapping it must start the
        // login screen.
        assertTrue(splash.findViewById(R.id.skip_ad).isShown());
        splash.findViewById(R.id.skip_ad).performClick();

        Activity login = open(LoginActivity.class);
        login.findViewById(R.id.acty_login_tv_skip).performClick();
        Activity editions = open(EventSelectedActivity.class);
        RecyclerView offline = null;
        // The offline list is found by fragment type among the activity's fragments.
        for (Fragment f : ((FragmentActivity) editions).getSupportFragmentManager().getFragments()) {
            if (f instanceof OfflineEventFragment) offline = f.getView().findViewById(R.id.rlv_list);
        }
        // Copied into a new variable because a lambda can capture only an effectively final local,
        // and offline is reassigned in the loop.
        RecyclerView list = offline;
        TestBackend.await(() -> list.getChildCount() == 1);
        assertEquals("Green Energy Expo Shanghai 2026", ((TextView) list.getChildAt(0).findViewById(R.id.tv_exhibition_name)).getText().toString());
        list.getChildAt(0).performClick();

        Activity main = open(MainActivity.class);
        // Compares the tab labels in List.toString form; tabTexts() builds it.
        assertEquals("[Home, Message, Matches, Me]", tabTexts(main.findViewById(R.id.bottom_tab)));
        assertTrue(main.findViewById(R.id.scan_tab).isShown());
        // contains() is used because the stored value is a JSON string, like the one written in
        // aStoredSessionGoesFromLoginStraightToTheLastMainScreen.
        assertTrue(Sp.getString(app, "HOME_SELECTED_EVENTEDITIONID", "").contains("GEX2026-SH"));
    }

    @Test
    public void tappingAPosterWithoutAJumpTypeKeepsTheCountdownToLogin() throws Exception {
        // The banner tap must not start another screen. open() fails if anything other than the
        // login screen starts first.
        splashShowingThePoster().findViewById(R.id.banner).performClick();
        open(LoginActivity.class);
    }

    @Test
    public void aStoredSessionGoesFromLoginStraightToTheLastMainScreen() throws Exception {
        TestBackend.get();
        UserBean user = new UserBean();
        user.setUserId("U-1");
        user.setToken("seed-token-u1");
        user.setIdentityType("1");
        // Saved both through setUserInfo and in the static field, so code reading either one finds
        // the session.
        BaseMyApplication.setUserInfo(app, user);
        BaseMyApplication.aUserInfo = user;
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", "{\"eventCode\":\"GEX\",\"eventEditionId\":\"GEX2027-LIVE\"}");
        Sp.putInt(app, "eventEditionSelect", 1);

        // Only the login screen is built. The test expects login to move on to the online main
        // screen by itself.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Activity main = open(OnLineMainActivity.class);
        assertEquals("[Recommend, Live, News, Me]", tabTexts(main.findViewById(R.id.bottom_tab)));
    }

    /**
     * Keeps only the TextView children, skipping any other views, and joins their text as
     * List.toString does, for example "[Home, Message, Matches, Me]".
     */
    private static String tabTexts(ViewGroup tabs) {
        java.util.List<CharSequence> texts = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (tabs.getChildAt(i) instanceof TextView) texts.add(((TextView) tabs.getChildAt(i)).getText());
        }
        return texts.toString();
    }

    /**
     * Polls up to 50 times, advancing the main looper 100 ms each time, for at most 5 seconds of
     * looper time. It stops at the first started intent, requires that intent to name the expected
     * class, and builds the screen from it so the screen receives its extras.
     */
    private Activity open(Class<? extends Activity> expected) {
        Intent intent = null;
        for (int i = 0; i < 50 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
