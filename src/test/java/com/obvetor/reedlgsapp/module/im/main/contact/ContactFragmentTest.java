/*
 * Drives the contacts list on the main screen's second bottom tab, signed in as U-4, and checks
 * what the four groups hold and what tapping a row opens. The helper tap expands a group and
 * clicks one child through its flat position. The test waits for the asynchronous data, then taps
 * a row in group 2, which opens a user profile, and a row in group 1, which opens a team chat
 * session.
 */
package com.obvetor.reedlgsapp.module.im.main.contact;

import android.app.Application;
import android.content.Intent;
import android.widget.ExpandableListView;

import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reedlgsapp.module.im.userinfo.UserInfoActivity;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

    /**
     * Clicks one child row as a user would, working from a group and child index.
     */
    private static void tap(ExpandableListView list, int group, int child) {
        // Expanding the group first puts its children into the flat list. For example, if only
        // group 2 is expanded, child 0 of group 2 sits at flat position 3: groups 0, 1 and 2 take
        // positions 0 to 2.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getView builds a fresh row for that flat position so that performItemClick has a view to
        // hand to the click listener.
        list.performItemClick(list.getAdapter().getView(flat, null, list), flat, 0);
    }

    @Test
    public void contactsComeFromTheDownloadAndOpenAProfileOrAGroupSession() throws Exception {
        ChatLogin.as("U-4", "token-u4", "im_u4", "Kai");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FtTabLayout) main.findViewById(R.id.bottom_tab)).setCurrentIndex(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ExpandableListView list = main.findViewById(R.id.my_listview);
        // Waits only on groups 1 and 2 and on the group count. Groups 0 and 3 are asserted once
        // the data is in.
        TestBackend.await(() -> list.getExpandableListAdapter().getGroupCount() == 4
                && list.getExpandableListAdapter().getChildrenCount(1) == 1 && list.getExpandableListAdapter().getChildrenCount(2) == 1);
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
        assertEquals(0, list.getExpandableListAdapter().getChildrenCount(3));

        // Clearing first makes the next started activity the one this tap opened.
        shadowOf(app).clearNextStartedActivities();
        tap(list, 2, 0);
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("U-1", profile.getStringExtra("OBJ_ID"));

        tap(list, 1, 0);
        // The session screen starts asynchronously, unlike the profile above, which is checked at
        // once.
        TestBackend.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent session = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), session.getComponent().getClassName());
        assertEquals("T-2", session.getStringExtra("nim_session_id"));
        // The session is opened with the nim_disable extra set to true.
        assertTrue(session.getBooleanExtra("nim_disable", false));
    }
}
