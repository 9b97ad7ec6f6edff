/*
 * Drives the lead list screen over three seeded leads of CP-101 at GEX2026-SH. One of them, badge
 * 2026000002, is stored with no name or company, so the screen must fill it in from the test back
 * end. Setup waits until that name shows. The tests then read the activity's private SynLGToApps
 * list by reflection to check order, text search, level filtering and export to a spreadsheet file
 * and to contacts.
 */
package com.obvetor.reedlgs.module;

import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.stubserver.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeadsActivityTest {
    private Application app;
    private LeadsActivity screen;

    /**
     * Builds a lead already marked synced (ISSYN 1). The level becomes SCANTYPE and the time
     * becomes SCANTIME as a decimal string. A lead with an empty name also gets an empty phone.
     */
    private static Leads lead(String code, String name, String company, String level, long time) {
        Leads l = new Leads();
        l.setUSERID(code);
        l.setNAME(name);
        l.setCOMPANY(company);
        l.setSCANTYPE(level);
        l.setSCANTIME(String.valueOf(time));
        l.setEVENTEDITIONID("GEX2026-SH");
        l.setCOMPANYPROFILEID("CP-101");
        l.setMOBILEPHONE(name.isEmpty() ? "" : "13700000001");
        l.setISSYN(1);
        return l;
    }

    @SuppressWarnings("unchecked")
    private List<String> shown() throws Exception {
        // Reflection ties the test to the field name SynLGToApps: renaming that field makes this
        // fail with NoSuchFieldException.
        java.lang.reflect.Field f = LeadsActivity.class.getDeclaredField("SynLGToApps");
        f.setAccessible(true);
        List<String> names = new ArrayList<>();
        for (Leads l : (List<Leads>) f.get(screen)) names.add(l.getNAME());
        return names;
    }

    @Before
    public void open() throws Exception {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        Exhibitor.signIn("AXON");
        new LeadsDao().upsertSynLGToApp(app, Arrays.asList(lead("2026000001", "Wang Fang", "Eastgrid Utilities", "0", 1000),
                lead("2026000002", "", "", "2", 3000), lead("c9f0", "Mia Wong", "Harbor Energy", "1", 2000)));
        Intent intent = new Intent(app, LeadsActivity.class).putExtra("COMPANYPROFILEID", "CP-101")
                .putExtra("EVENTEDITIONID", "GEX2026-SH").putExtra("COMPANYPROFILENAME", "Sunfield Panels");
        screen = Robolectric.buildActivity(LeadsActivity.class, intent).setup().get();
        // Blocks until the name for badge 2026000002 has arrived from the back end; every test
        // below assumes it is already filled.
        TestBackend.await(() -> shown().contains("Tom Baker"));
    }

    @Test
    public void listsNewestFirstFillsMissingNamesSearchesAndExports() throws Exception {
        // The list is newest first by SCANTIME: 3000 (badge 2026000002), then 2000 (c9f0), then
        // 1000 (2026000001). The second check shows the fetched name was also written back to the
        // stored row.
        assertEquals(Arrays.asList("Tom Baker", "Mia Wong", "Wang Fang"), shown());
        assertEquals("Tom Baker", new LeadsDao().querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026000002").get(0).getNAME());

        ((EditText) screen.findViewById(R.id.search_edittext)).setText("eastgrid");
        // Idles the main looper 400 ms so that work posted after the text change runs before the
        // list is read. The lowercase query then matches only the first lead, through its
        // capitalised company name.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("Wang Fang"), shown());

        // Export mode, then select all, then spreadsheet: the test expects a dialog and exactly
        // one .xls file in the app's external files directory.
        screen.findViewById(R.id.cl_export).performClick();
        screen.findViewById(R.id.tv_checkall).performClick();
        screen.findViewById(R.id.ll_export_xlsx).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        File[] files = app.getExternalFilesDir(null).listFiles((d, n) -> n.endsWith(".xls"));
        assertEquals(1, files.length);

        // The second export round selects all again before exporting. Contacts export is checked
        // through the shadow resolver's insert log: the first insert must be a raw contact and the
        // second must carry the first lead's given name.
        screen.findViewById(R.id.cl_export).performClick();
        screen.findViewById(R.id.tv_checkall).performClick();
        screen.findViewById(R.id.ll_export_contacts).performClick();
        TestBackend.await(() -> shadowOf(app.getContentResolver()).getInsertStatements().size() >= 4);
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("Wang Fang", shadowOf(app.getContentResolver()).getInsertStatements().get(1).getContentValues()
                .getAsString(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
    }

    /** Opens the level filter and taps the item at that position (0 all, 1 hot, 2 warm, 3 cold). */
    private void filter(int position) {
        screen.findViewById(R.id.tv_matching).performClick();
        ShadowLooper.idleMainLooper();
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        // The popup content is measured and laid out at 480 by 800 by hand. Its RecyclerView binds
        // no view holders until it is laid out, so findViewHolderForAdapterPosition would return
        // null.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        ((RecyclerView) content.findViewById(R.id.nsrlv_match)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void levelFilterKeepsOnlyThatLevel() throws Exception {
        // Filter positions sit one above SCANTYPE values. Position 2 keeps level "1" (c9f0),
        // position 3 keeps level "2" (2026000002), and position 0 brings back all three leads.
        filter(2);
        assertEquals(Arrays.asList("Mia Wong"), shown());
        filter(3);
        assertEquals(Arrays.asList("Tom Baker"), shown());
        filter(0);
        assertEquals(3, shown().size());
    }
}
