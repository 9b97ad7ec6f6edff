/*
 * Plays a group join request end to end in one app by switching the global user in
 * BaseMyApplication.aUserInfo. As U-3, the test sends the request from the group info screen. As
 * owner U-4, it finds the notice in the conversation list and approves it on the push screen. The
 * helper wind opens group info anew each time, so every check reads fresh state. The admin-message
 * count taken at the start offsets every later expectation, so messages already stored don't break
 * the test.
 */
package com.obvetor.reedlgsapp.module.im.serverpush;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.db.dao.ImAdminMessageDao;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reedlgsapp.module.im.groupinfo.GroupInfoActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerPushActivityTest {

    /**
     * Opens group info for group G-2 and team T-2 as whoever aUserInfo currently holds. It returns
     * once the member count text is non-empty, which shows the group data has loaded.
     */
    private static GroupInfoActivity wind(Application app) throws Exception {
        Intent start = new Intent(app, GroupInfoActivity.class).putExtra("groupId", "G-2").putExtra("tid", "T-2");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, start).setup().get();
        TestBackend.await(() -> ((TextView) info.findViewById(R.id.acty_group_info_tv_member_count)).length() > 0);
        return info;
    }

    @Test
    public void aJoinRequestReachesTheOwnerWhoApprovesIt() throws Exception {
        UserBean owner = ChatLogin.as("U-4", "token-u4", "im_u4", "Kai");
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FtTabLayout) main.findViewById(R.id.bottom_tab)).setCurrentIndex(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.acty_main_chat_viewpager)).setCurrentItem(0);
        ListView chats = main.findViewById(R.id.fragment_chat_lv_chat);
        // Admin messages already stored for U-4. The new request must add exactly one, at index
        // before.
        int before = new ImAdminMessageDao().querryUserId(app, "U-4").size();

        // Mia asks to join from her own phone: only the app's session differs for that request.
        UserBean mia = new UserBean();
        mia.setUserId("U-3");
        mia.setSessionId("session-U-3");
        mia.setToken("token-u3");
        // The field is static, so every later wind runs as U-3 until the owner is restored below.
        BaseMyApplication.aUserInfo = mia;
        GroupInfoActivity asMia = wind(app);
        asMia.findViewById(R.id.acty_group_info_btn_add).performClick();
        // A sent request finishes the group info screen.
        TestBackend.await(asMia::isFinishing);
        TestBackend.await(() -> new ImAdminMessageDao().querryUserId(app, "U-4").size() == before + 1);
        // A newly opened group info screen shows the requester the in_review label on the join
        // button.
        assertEquals(app.getString(R.string.in_review), ((TextView) wind(app).findViewById(R.id.acty_group_info_btn_add)).getText().toString());

        BaseMyApplication.aUserInfo = owner;
        // The count text ends in 人, which is stripped before parsing. For example, 5人 becomes 5,
        // and the end of the test expects 6人.
        int members = Integer.parseInt(((TextView) wind(app).findViewById(R.id.acty_group_info_tv_member_count)).getText().toString().replace("人", ""));
        int centre = -1; // the conversations' notification-centre row shows the new notice
        // Reads each conversation row and keeps the index of the row whose content is the join
        // notice. If none matches, centre stays -1 for the click.
        for (int i = 0; i < chats.getAdapter().getCount(); i++) {
            String text = ((TextView) chats.getAdapter().getView(i, null, chats).findViewById(R.id.item_chat_tv_content)).getText().toString();
            if (text.equals("Mia asks to join Wind club")) centre = i;
        }
        shadowOf(app).clearNextStartedActivities();
        chats.performItemClick(null, centre, 0);
        // The push screen is built from the intent that the row click started.
        ServerPushActivity notices = Robolectric.buildActivity(ServerPushActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = notices.findViewById(R.id.acty_server_push_listview);
        // The new notice is the last of the before + 1 rows.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == before + 1);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        row.findViewById(R.id.item_server_push_btn_right).performClick();
        // Approving sets noticeStatus to 1 on the new stored message.
        TestBackend.await(() -> new ImAdminMessageDao().querryUserId(app, "U-4").get(before).getNoticeStatus() == 1);
        View approved = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(app.getString(R.string.approved_), ((TextView) approved.findViewById(R.id.item_server_push_btn_right)).getText().toString());
        // After approval, the right button shows approved_ and the left button is hidden.
        assertEquals(View.GONE, approved.findViewById(R.id.item_server_push_btn_left).getVisibility());
        assertEquals(members + 1 + "人", ((TextView) wind(app).findViewById(R.id.acty_group_info_tv_member_count)).getText().toString());
    }
}
