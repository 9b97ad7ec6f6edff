/*
 * Two Robolectric tests of the group info screen as owner U-1. The first sends a message in team
 * session T-1 so the group has a row on the main chat tab. It then renames the group through
 * EditGroupInfoActivity and hands the edit result back to GroupInfoActivity. The new name must
 * appear on the info screen, in the conversation row, and on a freshly opened info screen. The
 * second test confirms the dissolve dialog for group G-3 and checks that the group is gone from
 * the downloaded groups.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {

    /**
     * Waits until the member count label has text, so callers read name and count only after the
     * group has loaded.
     */
    private static GroupInfoActivity open(Application app, String groupId, String tid) throws Exception {
        Intent start = new Intent(app, GroupInfoActivity.class).putExtra("groupId", groupId).putExtra("tid", tid);
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, start).setup().get();
        TestBackend.await(() -> ((TextView) info.findViewById(R.id.acty_group_info_tv_member_count)).length() > 0);
        return info;
    }

    @Test
    public void theOwnerEditsTheGroupAndTheNewNameReachesTheConversationRow() throws Exception {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        // startTeamSession starts the session screen through the application; its intent is then
        // built into SessionActivity.
        NimUIKit.startTeamSession(app, "T-1", "Solar buyers", "", "G-1", false);
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) session.findViewById(R.id.nim_input)).setText("Samples arrive Monday");
        // Sending a message gives group T-1 a conversation, so the chat list below has a row whose
        // name can change.
        session.findViewById(R.id.nim_send).performClick();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FtTabLayout) main.findViewById(R.id.bottom_tab)).setCurrentIndex(1);
        // Runs the main looper after selecting chat tab 1, so the tab's fragment and pager exist
        // before page 0, the conversation list, is selected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.acty_main_chat_viewpager)).setCurrentItem(0);
        ListView rows = main.findViewById(R.id.fragment_chat_lv_chat);
        TestBackend.await(() -> rows.getAdapter().getCount() > 0);

        GroupInfoActivity info = open(app, "G-1", "T-1");
        info.findViewById(R.id.acty_group_info_iv_edit_group).performClick();
        // The edit screen is started for a result from the info screen, so its intent comes from
        // the info screen's shadow.
        Intent editIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        EditGroupInfoActivity edit = Robolectric.buildActivity(EditGroupInfoActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.acty_edit_group_info_edit_name)).setText("Solar buyers club");
        Thread.sleep(1001); // taps less than a second apart count as one
        edit.findViewById(R.id.acty_fill_info_btn_submit).performClick();
        TestBackend.await(edit::isFinishing);
        // One built activity's result is not passed to another here, so the edit's result intent
        // is handed to the info screen by hand.
        shadowOf(info).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Solar buyers club", ((TextView) info.findViewById(R.id.acty_group_info_tv_group_name)).getText().toString());
        boolean renamed = false;
        // Each row is rebuilt through getView, so the current data is read without laying out the
        // list; any one row carrying the new name passes.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            renamed |= "Solar buyers club".equals(((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.item_chat_tv_name)).getText().toString());
        }
        assertEquals(true, renamed);
        // A second, newly opened info screen must load the new name too, not only the screen that
        // received the result.
        assertEquals("Solar buyers club", ((TextView) open(app, "G-1", "T-1").findViewById(R.id.acty_group_info_tv_group_name)).getText().toString());
    }

    @Test
    public void theOwnerDissolvesAGroupAfterConfirming() throws Exception {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        ChatLogin.download(app);
        // The group must exist before dissolving; otherwise the null check at the end would pass
        // without anything being removed.
        org.junit.Assert.assertNotNull(CreateGroupInfoActivityTest.group(app, "U-1", "Stand crew 2025"));
        GroupInfoActivity info = open(app, "G-3", "T-3");
        // For the owner, acty_group_info_btn_add opens the confirmation dialog, whose positive
        // button is pressed next.
        info.findViewById(R.id.acty_group_info_btn_add).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestBackend.await(info::isFinishing);
        ChatLogin.download(app);
        assertNull(CreateGroupInfoActivityTest.group(app, "U-1", "Stand crew 2025"));
    }
}
