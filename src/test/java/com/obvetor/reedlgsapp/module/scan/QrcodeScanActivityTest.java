/*
 * Feeds QR codes to the scanner as if they came from the camera. The scan helper encodes text with
 * QRCodeEncoder, passes the bitmap to ZXingView.onPreviewFrame and returns the next activity the
 * application started. openScanner reaches QrcodeScanActivity through MainActivity's scan tab.
 * Each test checks where one kind of text is routed: ten-digit badges, seven-field pipe cards,
 * passcode-card links, exhibitor links and other text. Saved leads are read back through LeadsDao
 * using the edition and company set up by Exhibitor.signIn, which runs before every test.
 */
package com.obvetor.reedlgsapp.module.scan;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;

import com.obvetor.reedlgs.module.Exhibitor;
import com.obvetor.reedlgs.module.LeadsEditActivity;
import com.obvetor.reedlgs.module.ScanSaveActivity;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.base.sp.Sp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.module.web.TotalWebActivity;
import com.obvetor.stubserver.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrcodeScanActivityTest {
    /**
     * Shared by the helpers and tests as the target for started-activity and clipboard checks.
     */
    private Application app;

    @Before
    public void setUp() {
        TestBackend.get();
        app = RuntimeEnvironment.getApplication();
        // Every test starts signed in as "AXON"; the passcode test signs in again as "VISITOR".
        Exhibitor.signIn("AXON");
    }

    /** Shows the text as a QR code to the scanner's camera; returns the screen the scanner starts. */
    private Intent scan(QrcodeScanActivity scanner, String text) {
        ((ZXingView) scanner.findViewById(R.id.zxingview)).onPreviewFrame(QRCodeEncoder.syncEncodeQRCode(text, 300, Color.BLACK, null));
        // Consumes the next started intent, or gives null if the scan started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private QrcodeScanActivity openScanner() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops the intents MainActivity started during setup, so the next one taken is the
        // scanner started by the tab.
        shadowOf(app).clearNextStartedActivities();
        main.findViewById(R.id.scan_tab).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building from the captured intent keeps any extras the main screen put on it.
        return Robolectric.buildActivity(QrcodeScanActivity.class, intent).setup().get();
    }

    @Test
    public void badgeScanSavesANewLeadAndReturnsToTheScanner() {
        QrcodeScanActivity scanner = openScanner();
        // Ten digits are read as a badge number and lead to the save screen.
        Intent intent = scan(scanner, "2026100001");
        assertEquals(ScanSaveActivity.class.getName(), intent.getComponent().getClassName());
        ScanSaveActivity save = Robolectric.buildActivity(ScanSaveActivity.class, intent).setup().get();
        save.findViewById(R.id.tv_height).performClick();
        ((EditText) save.findViewById(R.id.save_edit)).setText("wants a quote");
        save.findViewById(R.id.scan_save_button).performClick();
        // The confirm button in the save dialog completes the save.
        ShadowDialog.getLatestDialog().findViewById(R.id.lead_save_dialog_button).performClick();
        assertTrue(save.isFinishing());
        // The save screen finishes while the scanner stays open, ready for the next badge.
        assertFalse(scanner.isFinishing());

        // Exactly one row for that user id, in edition GEX2026-SH and company CP-101.
        List<Leads> leads = new LeadsDao().querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026100001");
        assertEquals(1, leads.size());
        assertEquals(0, leads.get(0).getISSYN());
        assertEquals("0", leads.get(0).getSCANTYPE());
        assertEquals("wants a quote", leads.get(0).getREMARK());
    }

    @Test
    public void typedCodeMustHaveTenDigits() {
        QrcodeScanActivity scanner = openScanner();
        scanner.findViewById(R.id.code).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code_edit)).setText("20261");
        dialog.findViewById(R.id.code_ok).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        ((EditText) dialog.findViewById(R.id.code_edit)).setText("2026100002");
        dialog.findViewById(R.id.code_ok).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ScanSaveActivity.class.getName(), intent.getComponent().getClassName());
        // The typed code reaches the save screen under the "Result" extra, just like a scanned
        // badge.
        assertEquals("2026100002", intent.getStringExtra("Result"));
    }

    @Test
    public void pipeCardIsShownAndSavedWithItsContactFields() {
        // The asserts map the fields by position: 0 name, 2 company, 3 job title, 4 email, 5
        // mobile.
        String card = "Mia Wong|Wong Mia|Harbor Energy|Buyer|mia@harbor.test|13700000009|harbor.test";
        Intent intent = scan(openScanner(), card);
        ScanSaveActivity save = Robolectric.buildActivity(ScanSaveActivity.class, intent).setup().get();
        assertEquals("Mia Wong", ((android.widget.TextView) save.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Harbor Energy", ((android.widget.TextView) save.findViewById(R.id.tv_company)).getText().toString());
        // No dialog is confirmed here, yet the card's row must be readable right after this click.
        save.findViewById(R.id.scan_save_button).performClick();

        List<Leads> leads = new LeadsDao().querry(app, "GEX2026-SH", "CP-101");
        Leads lead = null;
        // Keeps the last row named "Mia Wong"; if there is none, lead stays null and the next
        // assert throws.
        for (Leads l : leads) if ("Mia Wong".equals(l.getNAME())) lead = l;
        assertEquals("13700000009", lead.getMOBILEPHONE());
        assertEquals("mia@harbor.test", lead.getEMAIL());
        assertEquals("Buyer", lead.getJOBTITLE());
        assertEquals("2", lead.getSCANTYPE());
    }

    @Test
    public void scanningAKnownBadgeOpensItsLeadForEditing() {
        // Inserts a lead for this badge first, so the scan finds a known lead and opens it for
        // editing instead of saving a new one.
        Leads known = new Leads();
        known.setUSERID("2026100003");
        known.setEVENTEDITIONID("GEX2026-SH");
        known.setCOMPANYPROFILEID("CP-101");
        known.setSCANTYPE("1");
        known.setISSYN(0);
        known.setSCANTIME(String.valueOf(System.currentTimeMillis()));
        new LeadsDao().upsertSynLGToApp(app, java.util.Collections.singletonList(known));
        Intent intent = scan(openScanner(), "2026100003");
        assertEquals(LeadsEditActivity.class.getName(), intent.getComponent().getClassName());
        // The found lead travels in the "SynLGToApp" extra.
        assertEquals("2026100003", ((Leads) intent.getSerializableExtra("SynLGToApp")).getUSERID());
        Activity edit = Robolectric.buildActivity(LeadsEditActivity.class, intent).setup().get();
        assertTrue(edit.findViewById(R.id.tv_medium).isSelected());
    }

    @Test
    public void passcodeCardBindsTheCompanyAndTheScannerTakesBadges() throws Exception {
        // As "VISITOR" with the edition downloaded, a badge is not yet a lead and goes to
        // ScanResultActivity.
        Exhibitor.signIn("VISITOR");
        Exhibitor.downloadEdition();
        QrcodeScanActivity scanner = openScanner();
        assertEquals(ScanResultActivity.class.getName(), scan(scanner, "2026100004").getComponent().getClassName());
        ((ZXingView) scanner.findViewById(R.id.zxingview)).startSpot();
        // A later scan needs startSpot first to restart recognition; this link's passcode binds a
        // company and turns the user into "AXON".
        scan(scanner, "https://gex.test/index.html#/bindPasscodeCard?scanToLite=1&passcode=481920");
        // The bind happens in the background, so the test waits on the static user's identity.
        TestBackend.await(() -> "AXON".equals(BaseMyApplication.aUserInfo.getIdentityType()));
        assertEquals("CP-101", BaseMyApplication.aUserInfo.getCompanyprofileList().get(0).getCompanyProfileId());
        assertTrue(Sp.getString(app, "UserInfo", "").length() > 0);
        // The scanner now shows the name of the bound edition.
        assertEquals("Green Energy Expo Shanghai 2026", ((android.widget.TextView) scanner.findViewById(R.id.event_name)).getText().toString());
        ((ZXingView) scanner.findViewById(R.id.zxingview)).startSpot();
        Intent intent = scan(scanner, "2026100004");
        assertEquals(ScanSaveActivity.class.getName(), intent.getComponent().getClassName());
        // After binding, badges open the save screen with the bound company in the "COMPANY"
        // extra.
        assertEquals("CP-101", ((UserBean.CompanyproFile) intent.getSerializableExtra("COMPANY")).getCompanyProfileId());
    }

    @Test
    public void exhibitorLinkOpensItsPageAndOtherTextIsShownForCopying() {
        QrcodeScanActivity scanner = openScanner();
        // An exhibitor detail link opens the in-app web page.
        Intent page = scan(scanner, "https://gex.test/exhibitors/detail?companyProfileId=CP-101&eventCode=GEX");
        assertEquals(TotalWebActivity.class.getName(), page.getComponent().getClassName());
        ((ZXingView) scanner.findViewById(R.id.zxingview)).startSpot();
        Intent text = scan(scanner, "Hall 3 coffee voucher");
        assertEquals(ScanResultActivity.class.getName(), text.getComponent().getClassName());
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, text).setup().get();
        // Clicking the result text copies it to the clipboard.
        result.findViewById(R.id.result_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Hall 3 coffee voucher", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void onlyTenDigitsAreBadgesAndOnlySevenFieldsAreCards() {
        QrcodeScanActivity scanner = openScanner();
        for (String text : new String[]{"202610000", "20261000055", "Mia|Wong|Harbor|Buyer|mia@harbor.test|137"}) {
            ((ZXingView) scanner.findViewById(R.id.zxingview)).startSpot();
            // Nine digits, eleven digits and six pipe fields all go to the plain result screen;
            // the assert message names the failing text.
            assertEquals(text, ScanResultActivity.class.getName(), scan(scanner, text).getComponent().getClassName());
        }
    }
}
