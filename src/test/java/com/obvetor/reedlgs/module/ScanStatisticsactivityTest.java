/*
 * Checks the scan dashboard reached from the scanner's history button. A locally scanned lead that
 * is waiting to sync (ISSYN 0) is seeded first. The dashboard is expected to pull the server's
 * lead and counts and show one pending item. Tapping sync is then expected to upload that lead and
 * bring back its name and tags.
 */
package com.obvetor.reedlgs.module;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.ContactsTagDao;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanStatisticsactivityTest {

    /**
     * Reads a private int field by reflection. getDeclaredField searches only the object's own
     * class, so a field declared in a superclass throws NoSuchFieldException.
     */
    private static int field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.getInt(o);
    }

    @Test
    public void dashboardPullsCountsAndSyncsPendingLeads() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        Exhibitor.signIn("AXON");
        Exhibitor.downloadEdition();
        LeadsDao dao = new LeadsDao();
        Leads pending = new Leads();
        pending.setUSERID("2026000002");
        pending.setEVENTEDITIONID("GEX2026-SH");
        pending.setCOMPANYPROFILEID("CP-101");
        pending.setSCANTYPE("1");
        pending.setREMARK("installer, call back");
        pending.setSCANTIME(String.valueOf(System.currentTimeMillis()));
        // OPERATORID is set to the signed-in user's phone number, and the scan time is now.
        pending.setOPERATORID("13800000001");
        pending.setISSYN(0);
        dao.upsertSynLGToApp(app, Collections.singletonList(pending));

        QrcodeScanActivity scanner = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        scanner.findViewById(R.id.history_layout).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        ScanStatisticsactivity dashboard = Robolectric.buildActivity(ScanStatisticsactivity.class, intent).setup().get();
        TextView sync = dashboard.findViewById(R.id.syn_textview);
        // Waits for both conditions: server lead 2026000001 stored locally, and the sync label
        // showing (1) for the one pending lead.
        TestBackend.await(() -> dao.querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026000001").size() == 1
                && sync.getText().toString().equals(app.getString(R.string.sync) + "(1)"));
        List<Leads> all = dao.querry(app, "GEX2026-SH", "CP-101");
        assertEquals(all.size(), field(dashboard, "count"));
        // warmNum counts leads at SCANTYPE "1", and the seeded pending lead is the only one
        // expected at that level.
        assertEquals(1, field(dashboard, "warmNum"));
        assertEquals("Buyer", new ContactsTagDao().queryTags(app, "2026000001").get(0).getTagName_En());

        dashboard.findViewById(R.id.syn_layout).performClick();
        // Finished once no ISSYN 0 row is left and the label has lost its count.
        TestBackend.await(() -> dao.querrySyn(app, "GEX2026-SH", "CP-101", "0").isEmpty()
                && sync.getText().toString().equals(app.getString(R.string.sync)));
        // The upload brings back the badge holder's name, which is polled for separately; the row
        // is then expected to be marked synced with ISSYN 1.
        TestBackend.await(() -> "Tom Baker".equals(dao.querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026000002").get(0).getNAME()));
        assertEquals(1, dao.querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026000002").get(0).getISSYN());
        // the scanned badge's tags came with it: the lead list and detail show both
        assertEquals(2, dao.querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026000002").get(0).getTagList().size());
    }
}
