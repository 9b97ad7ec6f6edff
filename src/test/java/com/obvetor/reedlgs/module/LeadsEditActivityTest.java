/*
 * Covers viewing and editing one lead. The first test seeds lead 2026000001 with a tag and checks
 * the detail screen. It then opens the edit screen through the intent the detail started for a
 * result, adds and removes phones and e-mails through dialogs, saves, and feeds the result back to
 * the detail. The second test checks that a level and remark set before deleting the only phone
 * still reach the stored row.
 */
package com.obvetor.reedlgs.module;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.ContactsTagDao;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeadsEditActivityTest {

    /**
     * Taps a button that opens an entry dialog, types the text into the dialog's edit field and
     * taps its add button. The dialog is taken as the latest one shown, so the button must open it
     * before performClick returns.
     */
    private static void add(LeadsEditActivity edit, int button, String text) {
        edit.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        dialog.findViewById(R.id.add_btn).performClick();
    }

    @Test
    public void detailShowsTheLeadAndEditSavesItForTheList() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        Exhibitor.signIn("AXON");
        Leads lead = new Leads();
        lead.setUSERID("2026000001");
        lead.setEVENTEDITIONID("GEX2026-SH");
        lead.setCOMPANYPROFILEID("CP-101");
        lead.setNAME("Wang Fang");
        lead.setMOBILEPHONE("13900000001");
        lead.setEMAIL("fang@eastgrid.test");
        lead.setREMARK("met at the stand");
        lead.setSCANTYPE("0");
        lead.setSCANTIME("1795000000000");
        lead.setSYNTIME("1795000600000");
        new LeadsDao().upsertSynLGToApp(app, Collections.singletonList(lead));
        Exhibitor.downloadEdition();
        ContactsTag tag = new ContactsTag();
        tag.setId("2026000001-buyer");
        tag.setContactsId("2026000001");
        // The tag name is a JSON map from language to text; the detail is expected to show the
        // English entry, which is checked in the first cell of the class grid below.
        tag.setTagName("{\"EN\":\"Buyer\",\"ZH-CN\":\"采购商\"}");
        tag.setEventCode("GEX");
        tag.setValid(true);
        new ContactsTagDao().upsert(app, Collections.singletonList(tag));

        Intent open = new Intent(app, LeadsDetailActivity.class).putExtra("COMPANYPROFILEID", "CP-101").putExtra("EVENTEDITIONID", "GEX2026-SH")
                .putExtra("USERID", "2026000001").putExtra("COMPANYPROFILENAME", "Sunfield Panels");
        ActivityController<LeadsDetailActivity> detailController = Robolectric.buildActivity(LeadsDetailActivity.class, open).setup();
        LeadsDetailActivity detail = detailController.get();
        TextView name = detail.findViewById(R.id.tv_name);
        // Waits until the name shows, because the detail fills its views only after loading. The
        // checks after it read the first item of the phone list, the e-mail list and the tag grid.
        TestBackend.await(() -> "Wang Fang".equals(name.getText().toString()));
        assertEquals("13900000001", ((ListView) detail.findViewById(R.id.lv_phones)).getAdapter().getItem(0));
        assertEquals("fang@eastgrid.test", ((ListView) detail.findViewById(R.id.lv_email)).getAdapter().getItem(0));
        assertTrue(((TextView) ((ViewGroup) detail.findViewById(R.id.acty_user_info_gv_class)).getChildAt(0)).getText().toString().contains("Buyer"));
        assertEquals("met at the stand", ((TextView) detail.findViewById(R.id.tv_remark)).getText().toString());
        // Only checks that the formatted scan time contains "20", so it proves a time was
        // formatted but not which one.
        assertTrue(((TextView) detail.findViewById(R.id.tv_scan_time)).getText().toString().contains("20"));

        detail.findViewById(R.id.cl_edit).performClick();
        // The edit screen is built from the intent the detail started for a result, so
        // receiveResult at the end can match that same intent.
        Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        LeadsEditActivity edit = Robolectric.buildActivity(LeadsEditActivity.class, editIntent).setup().get();
        ListView phones = edit.findViewById(R.id.lv_phones);
        // An entry that is not a valid phone number is dropped and the list keeps only the seeded
        // phone; a valid number then makes two entries.
        add(edit, R.id.cl_edit, "12ab");
        assertEquals(1, phones.getAdapter().getCount());
        add(edit, R.id.cl_edit, "13911112222");
        assertEquals(2, phones.getAdapter().getCount());
        // E-mail works the same way: the incomplete address is rejected and the full one joins the
        // seeded address. The saved EMAIL below shows the two joined by a newline, in entry order.
        add(edit, R.id.cl_chat, "lin@");
        add(edit, R.id.cl_chat, "lin@buyer.test");
        // Long-pressing position 0 and confirming deletes the seeded phone. Idling lets the redraw
        // run, which leaves only 13911112222.
        phones.getOnItemLongClickListener().onItemLongClick(phones, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(1, phones.getAdapter().getCount());
        // each add or removal redraws the form from the stored lead, so level and remark come last
        edit.findViewById(R.id.tv_medium).performClick();
        ((TextView) edit.findViewById(R.id.tv_remark)).setText("send samples");
        edit.findViewById(R.id.tv_right_text).performClick();
        // Saving goes through the confirm button of a second dialog, after which the edit screen
        // holds result LEAD_REFRESH.
        ShadowDialog.getLatestDialog().findViewById(R.id.lead_save_dialog_button).performClick();
        assertEquals(ResultCode.LEAD_REFRESH, shadowOf(edit).getResultCode());

        Leads saved = new LeadsDao().querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026000001").get(0);
        // Level "1" is the value tv_medium stores. ISSYN 0 marks the row as changed locally and
        // waiting for sync, the same pending state the dashboard test uploads.
        assertEquals("1", saved.getSCANTYPE());
        assertEquals("send samples", saved.getREMARK());
        assertEquals("13911112222", saved.getMOBILEPHONE());
        assertEquals("fang@eastgrid.test\nlin@buyer.test", saved.getEMAIL());
        assertEquals(0, saved.getISSYN());
        // Delivering LEAD_REFRESH to the detail makes it finish and pass the same result code on.
        shadowOf(detail).receiveResult(editIntent, ResultCode.LEAD_REFRESH, null);
        assertTrue(detail.isFinishing());
        assertEquals(ResultCode.LEAD_REFRESH, shadowOf(detail).getResultCode());
    }

    @Test
    public void levelAndRemarkChosenBeforeDeletingTheOnlyPhoneAreAllSaved() {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        Exhibitor.signIn("AXON");
        Leads lead = new Leads();
        lead.setUSERID("2026000003");
        lead.setEVENTEDITIONID("GEX2026-SH");
        lead.setCOMPANYPROFILEID("CP-101");
        lead.setMOBILEPHONE("13900000003");
        lead.setREMARK("met at the stand");
        lead.setSCANTYPE("0");
        lead.setSCANTIME("1795000000000");
        new LeadsDao().upsertSynLGToApp(app, Collections.singletonList(lead));
        // This test opens the edit screen straight from the lead object in the SynLGToApp extra,
        // without going through the detail.
        Intent open = new Intent(app, LeadsEditActivity.class).putExtra("SynLGToApp", lead).putExtra("COMPANYNAME", "Sunfield Panels");
        LeadsEditActivity edit = Robolectric.buildActivity(LeadsEditActivity.class, open).setup().get();

        edit.findViewById(R.id.tv_medium).performClick();
        ((TextView) edit.findViewById(R.id.tv_remark)).setText("send samples");
        ListView phones = edit.findViewById(R.id.lv_phones);
        phones.getOnItemLongClickListener().onItemLongClick(phones, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        edit.findViewById(R.id.tv_right_text).performClick();

        // The row is queried right after the save tap. The expected empty MOBILEPHONE shows that
        // deleting the only phone stores an empty string rather than keeping the old number.
        Leads saved = new LeadsDao().querryUseridSyn(app, "GEX2026-SH", "CP-101", "2026000003").get(0);
        assertEquals("1", saved.getSCANTYPE());
        assertEquals("send samples", saved.getREMARK());
        assertEquals("", saved.getMOBILEPHONE());
    }
}
