/*
 * Exercises the Me tab, which is the fifth child of the bottom bar. Signed in, the tab shows the
 * member level, and the test follows member code, task centre and coupon flows against the test
 * backend. Signed out, each tile shows no_logined_in and opens nothing. For counts, form posts
 * made straight to the server set up follows and a group before the tab loads. The helpers meTab
 * and row give every test a fresh tab with no pending started activities, and a laid-out
 * RecyclerView row.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeFragment2Test {

    /**
     * Builds the main screen, opens the Me tab and drains the looper. It clears started activities
     * so that later reads see only intents from tile clicks.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.bottom_tab)).getChildAt(4).performClick(); // Me
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return main;
    }

    private static View row(RecyclerView list, int position, int id) {
        // A RecyclerView has no view holders until it is measured and laid out.
        // findViewHolderForAdapterPosition returns null for rows that were never laid out in the
        // 1000 by 2000 bounds. Each call lays the list out again, so a row read after a data
        // change is rebound.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The Me tab shows the member level; the member code, a daily check-in in the task centre and using a coupon reach the server. */
    @Test
    public void memberCodeTasksAndCoupons() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.signIn("13655550701");
        MainActivity main = meTab();
        TextView member = main.findViewById(R.id.tv_member);
        TestBackend.await(() -> "Member".contentEquals(member.getText()));

        main.findViewById(R.id.me_member_code).performClick();
        MemberCodeActivity code = Robolectric.buildActivity(MemberCodeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The barcode text is M followed by the signed-in phone number.
        TestBackend.await(() -> "M13655550701".contentEquals(((TextView) code.findViewById(R.id.tv_barCode)).getText()));
        TestBackend.await(() -> ((ImageView) code.findViewById(R.id.iv_barCode)).getDrawable() != null); // Glide shows the decoded image

        main.findViewById(R.id.tv_task_center).performClick();
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView taskList = tasks.findViewById(R.id.rlv_list);
        // The task list holds 5 tasks. Row 0 is the daily check-in.
        TestBackend.await(() -> taskList.getAdapter() != null && taskList.getAdapter().getItemCount() == 5);
        row(taskList, 0, R.id.tv_todo).performClick(); // daily check-in
        TextView integral = tasks.findViewById(R.id.tv_integral_num);
        // contains("10") also passes for a text such as 100.
        TestBackend.await(() -> integral.getText().toString().contains("10"));

        tasks.findViewById(R.id.tv_coupon).performClick();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView couponList = coupons.findViewById(R.id.rlv_list);
        TestBackend.await(() -> couponList.getAdapter() != null && couponList.getAdapter().getItemCount() == 2);
        // Coupon row 1 is used, and the confirm dialog's positive button sends the request.
        row(couponList, 1, R.id.tv_coupon_use).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> coupons.getString(R.string.coupon_use).equals(ShadowToast.getTextOfLatestToast()));
        // Row 1 is re-read after the update and shows used_it. Row 0 still shows use_it.
        TestBackend.await(() -> coupons.getString(R.string.used_it).contentEquals(((TextView) row(couponList, 1, R.id.tv_coupon_use)).getText()));
        assertEquals(coupons.getString(R.string.use_it), ((TextView) row(couponList, 0, R.id.tv_coupon_use)).getText().toString());
        assertEquals(coupons.getString(R.string.coupon_alert), ((TextView) coupons.findViewById(R.id.tv_alert)).getText().toString());
        coupons.findViewById(R.id.iv_alert_close).performClick();
        assertEquals(View.GONE, coupons.findViewById(R.id.ll_alert).getVisibility());
    }

    /** Signed out, the tiles ask to sign in and open nothing. */
    @Test
    public void signedOutTilesAskToSignIn() throws Exception {
        TestBackend.get();
        // The stored user is cleared both in preferences and in the static field, so no session is
        // left from an earlier test.
        com.obvetor.base.sp.Sp.putString(RuntimeEnvironment.getApplication(), "UserInfo", "");
        BaseMyApplication.aUserInfo = null;
        MainActivity main = meTab();
        for (int id : new int[]{R.id.me_follower, R.id.me_following, R.id.me_group, R.id.me_member_code, R.id.tv_task_center}) {
            // Resetting makes the latest toast the one from this click.
            ShadowToast.reset();
            main.findViewById(id).performClick();
            TestBackend.await(() -> main.getString(R.string.no_logined_in).equals(ShadowToast.getTextOfLatestToast()));
            // No activity may have been started by any tile.
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        }
    }

    /** A request to the stand-in as userId's app would send it (sets up follows and groups the way the chat screens do). */
    private static void post(String path, String form) throws Exception {
        // The path is appended straight to the reedlgs.host property, so that value must end with
        // a slash.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("reedlgs.host") + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // Only the status code is checked. The body is never read.
        assertEquals(200, c.getResponseCode());
    }

    /** The Me tab counts followers, following and groups from the server; each tile lists them. */
    @Test
    public void countsAndLists() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fan signs in first and me last. The counts below show that the tab belongs to me.
        String fan = TestBackend.signIn("13655550703").getUserId();
        String me = TestBackend.signIn("13655550702").getUserId();
        // The fan follows me, giving 1 follower. Me then follows U-3 and U-4, giving 2 following,
        // and creates one group.
        post("api/followOrCancelFriend.do", "type=0&userId=" + fan + "&objId=" + me);
        post("api/followOrCancelFriend.do", "type=0&userId=" + me + "&objId=U-3");
        post("api/followOrCancelFriend.do", "type=0&userId=" + me + "&objId=U-4");
        post("api/createChatGroup.do", "name=Buyers&chatGroupImg=g.png&introduce=Hi&groupMembers=[]&userId=" + me);
        MainActivity main = meTab();
        TestBackend.await(() -> "2".contentEquals(((TextView) main.findViewById(R.id.me_following_num)).getText()));
        assertEquals("1", ((TextView) main.findViewById(R.id.me_follower_num)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.me_group_num)).getText().toString());

        int[] tiles = {R.id.me_follower, R.id.me_following, R.id.me_group};
        // Index 0 is never read, because the follower list's name is not checked (i > 0 below).
        String[] firstRows = {"", "Mia", "Buyers"};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Followers and following share MyFollowerActivity. The third tile opens
            // MyGroupActivity.
            Activity screen = i < 2 ? Robolectric.buildActivity(MyFollowerActivity.class, next).setup().get()
                    : Robolectric.buildActivity(MyGroupActivity.class, next).setup().get();
            RecyclerView list = screen.findViewById(R.id.rl_list);
            // Expected rows: followers 1, following 2, groups 1.
            int rows = i == 1 ? 2 : 1;
            TestBackend.await(() -> list.getAdapter().getItemCount() == rows);
            if (i > 0) {
                int name = i == 1 ? R.id.item_search_user_tv_name : R.id.item_search_group_easy_tv_name;
                assertEquals(firstRows[i], ((TextView) row(list, 0, name)).getText().toString());
            }
        }
    }
}
