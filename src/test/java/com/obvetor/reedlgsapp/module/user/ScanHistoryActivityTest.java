/*
 * Tests the scan history screen. Scans recorded through ScanBuriedPointsManager reach the server
 * and then appear in the screen's tabs, where they can be deleted in edit mode or loaded ten per
 * page. scan() records scans and waits on the server's count. tab() switches the tab layout and
 * returns that tab's fragment by tag. The list and signIn helpers come from MyCollectActivityTest.
 */
package com.obvetor.reedlgsapp.module.user;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.user.abase.typelist.CollectAndHistoryBaseFragment;
import com.obvetor.reslib.common.bean.ScanBean;
import com.obvetor.reslib.common.manager.ScanBuriedPointsManager;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.list;
import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanHistoryActivityTest {

    private static void scan(StubServer server, String userId, String type, String id, int times) throws Exception {
        // The count is taken first so the wait is relative. For example, with 0 scans before and
        // times 2, it waits for 2, and scans already recorded for the same user do not break it.
        int before = server.scans(userId);
        for (int i = 0; i < times; i++) {
            ScanBean bean = new ScanBean();
            bean.setType(type);
            bean.setId(id);
            ScanBuriedPointsManager.buried(RuntimeEnvironment.getApplication(), bean);
        }
        TestBackend.await(() -> server.scans(userId) == before + times);
    }

    private static Fragment tab(ScanHistoryActivity activity, int index, String tag) {
        ((FtTabLayout) activity.findViewById(R.id.tab_layout)).setCurrentIndex(index);
        // Runs the pending fragment switch, so findFragmentByTag finds the newly shown tab.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A product scan shows in the product tab (with its company), and edit mode deletes the record on the server. */
    @Test
    public void scannedProductIsListedAndDeleted() throws Exception {
        StubServer server = TestBackend.get();
        signIn("U-SCAN");
        // Two scans of the same product, which the product tab lists as two rows.
        scan(server, "U-SCAN", "2", "P-1", 2);

        ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        android.view.View view = tab(activity, 2, "ProductFrament").getView();
        TestBackend.await(() -> list(view).getAdapter().getItemCount() == 2);
        RecyclerView.ViewHolder row = list(view).findViewHolderForAdapterPosition(0);
        // The row shows the product's company name.
        assertEquals("Sunfield Panels", ((TextView) row.itemView.findViewById(R.id.product_company_name_text)).getText().toString());

        view.findViewById(R.id.cl_edit).performClick();
        // With edit mode on, the tap selects the first row for deletion.
        row.itemView.performClick();
        view.findViewById(R.id.ll_del).performClick();
        // Deleting removes one record on the server and one row on the screen, leaving one of
        // each.
        TestBackend.await(() -> server.scans("U-SCAN") == 1 && list(view).getAdapter().getItemCount() == 1);
    }

    /** History is paged by ten: load-more stays on while pages remain and ends on the last one. */
    @Test
    public void historyPagesUntilTheLastPage() throws Exception {
        StubServer server = TestBackend.get();
        signIn("U-PAGE");
        // Twelve scans make one full page of ten plus a second page of two.
        scan(server, "U-PAGE", "0", "GEX2026-SH", 12);

        ScanHistoryActivity activity = Robolectric.buildActivity(ScanHistoryActivity.class).setup().get();
        CollectAndHistoryBaseFragment<?> editions = (CollectAndHistoryBaseFragment<?>) tab(activity, 0, "ExhibitionFragment");
        SmartRefreshLayout refresh = editions.getView().findViewById(R.id.srf_refresh);
        // The first page stops at ten rows.
        TestBackend.await(() -> list(editions.getView()).getAdapter().getItemCount() == 10);
        // Automatic load-more must be accepted while another page remains; it also starts loading
        // the second page.
        assertTrue(refresh.autoLoadMore());
        TestBackend.await(() -> list(editions.getView()).getAdapter().getItemCount() == 12);
        // Two seconds of looper time let the load-more finish and the last page take effect on the
        // layout.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // After the last page, automatic load-more is refused.
        assertFalse(refresh.autoLoadMore());
    }
}
