/*
 * Tests the chat search screen under Robolectric. The test signs in through ChatLogin, types into
 * the search box and sends Enter key events. Empty text only raises the no_empty toast. "i" fills
 * the user list with two results and the group list with one, and tapping the group opens its info
 * screen with its id. A second test marks a detached group tab visible and expects the box to take
 * the group hint.
 */
package com.obvetor.reedlgsapp.module.im.search;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reedlgsapp.module.im.groupinfo.GroupInfoActivity;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchFindsUsersAndGroupsAndSendsNothingForEmptyText() throws Exception {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search_edittext);
        // Makes the box the activity's focused view before Enter is dispatched to it.
        shadowOf(search).setCurrentFocus(box);
        // Enter with no text must only toast. The idle lets the toast be posted before the check.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.junit.Assert.assertTrue(ShadowToast.showedToast(app.getString(R.string.no_empty)));

        box.setText("i");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        ListView users = search.findViewById(R.id.fragment_search_user_result_lv_result);
        ListView groups = search.findViewById(R.id.fragment_search_group_result_lv_result);
        // Waits until both result lists are filled: two users and one group for "i".
        TestBackend.await(() -> users.getAdapter().getCount() == 2 && groups.getAdapter().getCount() == 1);

        // Clears earlier started activities so the next one read is the group tap's.
        shadowOf(app).clearNextStartedActivities();
        groups.performItemClick(null, 0, 0);
        Intent info = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("G-2", info.getStringExtra("groupId"));
    }

    /** A pager may mark the group tab visible before the tab is attached: the box still takes the group hint. */
    @Test
    public void groupTabMarkedVisibleBeforeItIsAttachedSetsTheHint() throws Exception {
        ChatLogin.u1();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A fresh fragment that was never attached gets the visible hint, as a pager might do. The
        // activity's box must still show group_name_group_no.
        new SearchGroupResultFragment().setUserVisibleHint(true);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(search.getString(R.string.group_name_group_no), ((EditText) search.findViewById(R.id.search_edittext)).getHint().toString());
    }
}
