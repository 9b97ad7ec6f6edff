/*
 * Robolectric tests of MainActivity's chat tab. Signed out, the tab shows a sign-in prompt whose
 * link starts LoginActivity. Signed in as U-1, the tab's pager has three pages and opens on the
 * middle one, whose contact list has four groups that the search box filters. The third test opens
 * a one-to-one session and checks that an options image opens UserInfoActivity for that user.
 * chatTab selects tab 1, runs the main looper so the fragment is attached, and returns its view
 * found by tag.
 */
package com.obvetor.reedlgsapp.module.im.main;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;
import com.obvetor.reedlgsapp.module.main.me.login.LoginActivity;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainChatFragmentTest {

    private static View chatTab(MainActivity main) {
        ((FtTabLayout) main.findViewById(R.id.bottom_tab)).setCurrentIndex(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag("MainChatFragment").getView();
    }

    @Test
    public void signedOutTheChatTabOffersSignIn() throws Exception {
        ChatLogin.signedOut();
        Application app = RuntimeEnvironment.getApplication();
        View tab = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_main_chat_layout_unlogin).getVisibility());
        tab.findViewById(R.id.tv_to_login).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Other activities can be started before the sign-in link's, so intents are drained until
        // LoginActivity's appears. If none is found, next ends as null and the assertion fails.
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(next);
    }

    @Test
    public void signedInTheChatTabPagesAndSearchesTheVisiblePage() throws Exception {
        ChatLogin.u1();
        View tab = chatTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ViewPager pager = tab.findViewById(R.id.acty_main_chat_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ExpandableListView contacts = pager.findViewById(R.id.my_listview);
        // The contacts load asynchronously; the wait needs the adapter, four groups and a
        // non-empty group 3 before searching.
        TestBackend.await(() -> contacts.getExpandableListAdapter() != null && contacts.getExpandableListAdapter().getGroupCount() == 4
                && contacts.getExpandableListAdapter().getChildrenCount(3) > 0);
        ((EditText) tab.findViewById(R.id.search_edittext)).setText("kai");
        // The search text must narrow group 3 to a single child and leave group 0 empty.
        TestBackend.await(() -> contacts.getExpandableListAdapter().getChildrenCount(3) == 1
                && contacts.getExpandableListAdapter().getChildrenCount(0) == 0);
    }

    @Test
    public void theStartInstallsTheSessionScreensProfileButton() {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        NimUIKit.startP2PSession(app, "im_u4", "Kai", "", "U-4");
        ActivityController<SessionActivity> session = Robolectric.buildActivity(SessionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        android.view.ViewGroup options = session.get().findViewById(R.id.nim_options);
        // The profile button is found as an ImageView among nim_options rather than by id, so
        // every image child is clicked. The first started activity is expected to be the profile.
        for (int i = 0; i < options.getChildCount(); i++) {
            if (options.getChildAt(i) instanceof android.widget.ImageView) options.getChildAt(i).performClick();
        }
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // OBJ_ID carries U-4, the last argument given to startP2PSession.
        assertEquals("U-4", profile.getStringExtra("OBJ_ID"));
    }
}
