/*
 * Robolectric test in which owner U-1, after a contact download, opens group G-1's info screen. It
 * adds one member and removes one through GroupOptActivity, waiting each time for the member count
 * label to change by one. changeMembers performs one round trip: tap a grid cell, open the picker,
 * tap a row, tap done, then wait for the picker to finish.
 */
package com.obvetor.reedlgsapp.module.im.crteategroup;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reedlgsapp.module.im.groupinfo.GroupInfoActivity;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GroupOptActivityTest {

    /** Taps the member grid's cell (the owner's add and delete cells are the last two), then picks one row and taps done. */
    private static void changeMembers(Application app, GroupInfoActivity info, int cellFromEnd, boolean lastRow) throws Exception {
        GridView grid = info.findViewById(R.id.acty_group_info_gv_member);
        // The cell is counted from the end: with six cells, cellFromEnd 2 gives index 4 (the add
        // cell) and 1 gives index 5 (the delete cell).
        int cell = grid.getAdapter().getCount() - cellFromEnd;
        // Building the cell through the adapter and clicking it avoids laying out the GridView.
        // The click starts the picker, whose intent is read next.
        grid.getAdapter().getView(cell, null, grid).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        GroupOptActivity opt = Robolectric.buildActivity(GroupOptActivity.class, intent).setup().get();
        RecyclerView rows = opt.findViewById(R.id.rv_members);
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0);
        // EXACTLY specs of 1080 by 1920 give the list a real size, so its rows exist for
        // getChildAt.
        rows.measure(1080 | View.MeasureSpec.EXACTLY, 1920 | View.MeasureSpec.EXACTLY);
        rows.layout(0, 0, 1080, 1920);
        // lastRow picks the last visible row, otherwise the first; the test adds with the first
        // row and removes with the last.
        rows.getChildAt(lastRow ? rows.getChildCount() - 1 : 0).performClick();
        opt.findViewById(R.id.tv_right_text).performClick();
        TestBackend.await(opt::isFinishing);
    }

    /**
     * Returns -1 while the label is still empty, so awaits comparing against a count keep polling
     * instead of failing in parseInt. A label of 5 followed by the suffix character gives 5.
     */
    private static int members(GroupInfoActivity info) {
        String count = ((TextView) info.findViewById(R.id.acty_group_info_tv_member_count)).getText().toString();
        return count.isEmpty() ? -1 : Integer.parseInt(count.replace("人", ""));
    }

    @Test
    public void theOwnerAddsAndRemovesMembersAndTheGroupRefreshes() throws Exception {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        ChatLogin.download(app);
        Intent start = new Intent(app, GroupInfoActivity.class).putExtra("groupId", "G-1").putExtra("tid", "T-1");
        GroupInfoActivity info = Robolectric.buildActivity(GroupInfoActivity.class, start).setup().get();
        TestBackend.await(() -> members(info) > 0);
        int before = members(info);

        // The add cell with the first row should raise the count to before + 1; the delete cell
        // with the last row should bring it back to before.
        changeMembers(app, info, 2, false);
        TestBackend.await(() -> members(info) == before + 1);
        changeMembers(app, info, 1, true);
        TestBackend.await(() -> members(info) == before);
        assertTrue(before > 0);
    }
}
