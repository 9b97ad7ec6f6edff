/*
 * Checks another user's profile, signed in as U-1 after a contacts download. The profile shows a
 * name, two tags and at least one group. Unfollowing through a confirm dialog and following again
 * change U-1's stored following list. A second download must not list the user twice. The helper
 * following counts matching entries, so duplicates are visible. Finally, the chat button opens a
 * session under the user's IM account.
 */
package com.obvetor.reedlgsapp.module.im.userinfo;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reslib.common.bean.db.Contacts;
import com.obvetor.reslib.common.db.dao.IMContactsDao;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    /** How often userId is listed under U-1's following. */
    private static int following(Application app, String userId) {
        int n = 0;
        // Entries of type 3 stored for U-1 are counted one by one. A duplicate shows up as 2, not
        // 1.
        for (Contacts c : new IMContactsDao().getContactsListByType(app, 3, "U-1")) if (userId.equals(c.getUserId())) n++;
        return n;
    }

    @Test
    public void aProfileShowsTagsAndGroupsAndIsUnfollowedFollowedAndChattedWith() throws Exception {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        // The download fills the contacts table, where U-4 is followed once.
        ChatLogin.download(app);
        assertEquals(1, following(app, "U-4"));
        // actionStart is called from a throwaway activity. The intent it starts is then used to
        // build the profile.
        UserInfoActivity.actionStart(Robolectric.buildActivity(android.app.Activity.class).setup().get(), "U-4");
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.view_user_info_tv_name);
        TestBackend.await(() -> "Kai".contentEquals(name.getText()));
        ViewGroup tags = profile.findViewById(R.id.acty_user_info_gv_like);
        assertEquals(2, tags.getChildCount());
        assertTrue(((TextView) tags.getChildAt(0)).getText().toString().contains("Key account")); // heaviest first
        assertTrue(((ListView) profile.findViewById(R.id.acty_user_info_lv_group)).getAdapter().getCount() >= 1);

        profile.findViewById(R.id.acty_user_info_cb_follow).performClick();
        // Unfollowing asks for confirmation, and only OK goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.OK).performClick();
        TestBackend.await(() -> following(app, "U-4") == 0);
        // Following again needs no dialog.
        profile.findViewById(R.id.acty_user_info_cb_follow).performClick();
        TestBackend.await(() -> following(app, "U-4") == 1);
        // Running the download again after the re-follow must not add a second entry.
        ChatLogin.download(app);
        assertEquals(1, following(app, "U-4")); // once, under the id the download gives it

        shadowOf(app).clearNextStartedActivities();
        profile.findViewById(R.id.acty_user_info_btn_chat).performClick();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), chat.getComponent().getClassName());
        // The session id is the IM account im_u4, not the user id U-4.
        assertEquals("im_u4", chat.getStringExtra("nim_session_id"));
    }
}
