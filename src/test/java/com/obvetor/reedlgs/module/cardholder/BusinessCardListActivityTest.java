/*
 * Drives the card holder screens end to end under Robolectric against the test backend. In the
 * first test a picture picked from the scanner's album opens an empty card form. The form's name
 * and phone checks refuse bad input and then save. The card is listed for company CP-101, opened,
 * edited, exported to a sheet and to contacts, and deleted. The second test stores a local card
 * for another company and expects the CP-101 holder to stay empty. The helpers fill and row act on
 * the form and list views the flow shares.
 */
package com.obvetor.reedlgs.module.cardholder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvetor.reedlgs.module.Exhibitor;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.db.dao.BusinessCardDao;
import com.obvetor.reslib.common.widget.rc.KeyValueView;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardListActivityTest {

    /**
     * Sets the value through the KeyValueView setter as it is named (setVaue), so the save reads
     * it as if typed.
     */
    private static void fill(Activity form, int field, String value) {
        ((KeyValueView) form.findViewById(field)).setVaue(value);
    }

    /**
     * Measures and lays out the list at a fixed 480 by 800 so adapter positions get bound view
     * holders. Without this layout, findViewHolderForAdapterPosition can return null and the
     * itemView read would throw.
     */
    private static View row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rl_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void photoCardIsFilledByHandThenListedEditedExportedAndDeleted() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        // The card DAO queries below read user "U-1" after this exhibitor sign-in.
        Exhibitor.signIn("AXON");
        // Four bytes in the app's files directory are enough here, because only the file's Uri is
        // handed back as the album result.
        File photo = new File(app.getFilesDir(), "card.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // scanner -> photo -> album: the picked picture goes to the card form
        QrcodeScanActivity scanner = Robolectric.buildActivity(QrcodeScanActivity.class).setup().get();
        // The photo area opens a dialog whose publish button starts a picker for a result. The
        // returned intent is answered with RESULT_OK and the file Uri as its data.
        scanner.findViewById(R.id.photo_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_photo_btn).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The activity started after the album result is the card form, built from that exact
        // intent so it carries the picked picture.
        BusinessCardEditActivity form = Robolectric.buildActivity(BusinessCardEditActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // the recognition service reads no card: the loading ends on an empty form
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((KeyValueView) form.findViewById(R.id.kvv_name)).getValue());

        // The first save, with no name, must raise the name toast. Idling the main looper lets the
        // posted toast appear before the check.
        form.findViewById(R.id.tv_right_text).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.name_can_be_empty)));
        fill(form, R.id.kvv_name, "Ada Moss");
        // "12-x" is refused as a phone number. "13600000006" is accepted on the next save.
        fill(form, R.id.kvv_phone, "12-x");
        form.findViewById(R.id.tv_right_text).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.phone_num_invalid)));
        fill(form, R.id.kvv_phone, "13600000006");
        fill(form, R.id.kvv_company, "Moss Grid");
        form.findViewById(R.id.tv_right_text).performClick();
        // The form finishing marks the end of a successful save.
        TestBackend.await(form::isFinishing);

        // the holder lists the card from the server
        Intent open = new Intent(app, BusinessCardListActivity.class).putExtra("COMPANYPROFILEID", "CP-101");
        BusinessCardListActivity holder = Robolectric.buildActivity(BusinessCardListActivity.class, open).setup().get();
        TestBackend.await(() -> ((RecyclerView) holder.findViewById(R.id.rl_list)).getAdapter().getItemCount() == 1);
        // A row tap opens the detail screen for a result. The detail's right text then opens the
        // edit form, prefilled with the saved name.
        row(holder, 0).performClick();
        Intent detailIntent = shadowOf(holder).getNextStartedActivityForResult().intent;
        BusinessCardDetailActivity detail = Robolectric.buildActivity(BusinessCardDetailActivity.class, detailIntent).setup().get();
        detail.findViewById(R.id.tv_right_text).performClick();
        Intent editIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        BusinessCardEditActivity edit = Robolectric.buildActivity(BusinessCardEditActivity.class, editIntent).setup().get();
        assertEquals("Ada Moss", ((KeyValueView) edit.findViewById(R.id.kvv_name)).getValue());
        fill(edit, R.id.kvv_position, "Buyer");
        edit.findViewById(R.id.tv_right_text).performClick();
        TestBackend.await(edit::isFinishing);
        // The edited position must also be stored locally, as the single card of user U-1.
        List<BusinessCard> stored = new BusinessCardDao().queryByUserId(app, "U-1");
        assertEquals(1, stored.size());
        assertEquals("Buyer", stored.get(0).getPosition());

        // Check-all selects every listed card before the export actions. The xlsx export is
        // expected to leave a dialog showing.
        holder.findViewById(R.id.cl_export).performClick();
        holder.findViewById(R.id.tv_checkall).performClick();
        holder.findViewById(R.id.ll_export_xlsx).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        holder.findViewById(R.id.ll_export_contacts).performClick();
        // The contacts export is read from the shadow content resolver. The second recorded insert
        // (index 1) carries the card's name in its data2 column.
        assertEquals("Ada Moss", shadowOf(app.getContentResolver()).getInsertStatements().get(1).getContentValues().getAsString("data2"));

        holder.findViewById(R.id.cl_export).performClick(); // the card is still selected
        holder.findViewById(R.id.ll_del).performClick();
        // the empty page shows once the server confirmed the deletion
        TestBackend.await(() -> holder.findViewById(R.id.tv_nodata) != null && holder.findViewById(R.id.tv_nodata).isShown());
        assertEquals(0, ((RecyclerView) holder.findViewById(R.id.rl_list)).getAdapter().getItemCount());
        // Deleting also clears the local table for U-1, not only the list.
        assertTrue(new BusinessCardDao().queryByUserId(app, "U-1").isEmpty());
    }

    /** A card the user holds for another company stays out of this company's holder. */
    @Test
    public void holderListsOnlyItsCompanysCards() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        Exhibitor.signIn("AXON");
        BusinessCard other = new BusinessCard();
        // The key is userId, companyProfileId and name joined without separators: "U-1" + "CP-102"
        // + "Bo Lin" gives "U-1CP-102Bo Lin".
        other.setUserIdcompanyProfileIdname("U-1CP-102Bo Lin");
        other.setUserId("U-1");
        other.setCompanyProfileId("CP-102");
        other.setName("Bo Lin");
        new BusinessCardDao().upsert(app, java.util.Collections.singletonList(other));
        Intent open = new Intent(app, BusinessCardListActivity.class).putExtra("COMPANYPROFILEID", "CP-101");
        BusinessCardListActivity holder = Robolectric.buildActivity(BusinessCardListActivity.class, open).setup().get();
        // Ending on the empty page with zero rows shows that the local CP-102 card was left out of
        // the CP-101 holder.
        TestBackend.await(() -> holder.findViewById(R.id.tv_nodata) != null && holder.findViewById(R.id.tv_nodata).isShown());
        assertEquals(0, ((RecyclerView) holder.findViewById(R.id.rl_list)).getAdapter().getItemCount());
    }
}
