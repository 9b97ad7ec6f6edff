/*
 * Drives the visitor list screen under Robolectric against the TestBackend server. open signs a
 * user in and routes through ARouter with a JSON extra whose type picks the list. It then builds
 * the activity from the intent the router queued. rows forces a layout so view holders exist for
 * lookups by position. loadMore starts a load-more, waits for the expected row count and checks
 * that a further load is refused. Type 1 is checked for the scanned-count header and type 0 for
 * the cap that stops paging at 12 rows.
 */
package com.obvetor.reedlgsapp.module.visitor;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.reedlgsapp.R;
import com.obvetor.stubserver.TestBackend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitorListActivityTest {

    private static Activity open(int type) {
        signIn("U-1");
        // The router does not create the activity here. It only records a start in the shadow
        // application, so the intent is taken from that queue and passed to Robolectric.
        ARouter.getInstance().build("/com/ToVisitorList")
                .withString("extra", "{\"type\":" + type + ",\"eventEditionId\":\"GEX2026-SH\",\"companyProfileId\":\"CP-101\"}")
                .navigation();
        return Robolectric.buildActivity(VisitorListActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static RecyclerView rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rl_list);
        // Until it is measured and laid out, the RecyclerView has no children, so
        // findViewHolderForAdapterPosition would find nothing. The 4000 px height lets a whole
        // page of rows bind at once.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static void loadMore(Activity activity, int expected) throws Exception {
        SmartRefreshLayout refresh = activity.findViewById(R.id.srf_refresh);
        // autoLoadMore must report that it started a load. The matching call at the end must
        // report false, which the test takes as paging having ended.
        assertTrue(refresh.autoLoadMore());
        TestBackend.await(() -> rows(activity).getAdapter().getItemCount() == expected);
        // Runs two seconds of delayed main-thread work from the finished load before the second
        // autoLoadMore is tried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.autoLoadMore());
    }

    /** The booth's viewers come page by page, newest first, with the scanned-count hint; the last page ends loading. */
    @Test
    public void viewersArePagedWithTheScanHint() throws Exception {
        TestBackend.get();
        Activity activity = open(1);
        // The first page holds 10 rows. loadMore then expects 11, so the viewers span two pages,
        // while the header counts 13 scanned.
        TestBackend.await(() -> rows(activity).getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_header_hint).getVisibility());
        assertEquals("13 visitors scanned", ((TextView) activity.findViewById(R.id.tv_header_hint)).getText().toString());
        assertEquals("Kai", ((TextView) rows(activity).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
        loadMore(activity, 11);
    }

    /** The server's package cap holds across pages: 13 scanners with a cap of 12 show 12 and say so. */
    @Test
    public void scannersAreCappedAcrossPages() throws Exception {
        TestBackend.get();
        Activity activity = open(0);
        TestBackend.await(() -> rows(activity).getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_header_hint).getVisibility());
        // 10 rows plus a second page that stops at 12 shows the cap cutting the second page short
        // of the 13 scanners. The dialog checked next is the screen saying so.
        loadMore(activity, 12);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
