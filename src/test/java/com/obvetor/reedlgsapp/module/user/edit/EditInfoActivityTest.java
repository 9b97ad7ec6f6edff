/*
 * Tests profile editing, from the edit-profile menu through picking and uploading an avatar to
 * saving nickname, position and area. Each next screen is built from the intent the previous one
 * started, as a user's taps would start it. The result is checked in three places: the stored
 * user, the bytes served at the avatar URL, and a fresh sign-in.
 */
package com.obvetor.reedlgsapp.module.user.edit;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditInfoActivityTest {

    /** From the edit-profile menu, a new avatar is uploaded, the fields are filled and saved to the server and the stored user. */
    @Test
    public void avatarAndFieldsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Signs in with this phone number; signing in again at the end reads back what the server
        // kept.
        TestBackend.signIn("13655550801");
        EditProfileActivity menu = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.cl_list);
        // Laid out so that a view holder exists for the click at position 1.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick(); // modify personal information
        EditInfoActivity edit = Robolectric.buildActivity(EditInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        edit.findViewById(R.id.acty_edit_info_iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_photo_btn).performClick();
        // A file with known bytes is written before the pick, so the upload can later be compared
        // byte for byte.
        File photo = File.createTempFile("avatar", ".jpg");
        byte[] content = "a picture".getBytes("UTF-8");
        Files.write(photo.toPath(), content);
        // The photo button must start an ACTION_PICK for a result; the picked file's URI is then
        // returned as that result.
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // token, then the upload

        ((EditText) edit.findViewById(R.id.acty_edit_info_edit_nickname)).setText("Ada");
        ((EditText) edit.findViewById(R.id.acty_edit_info_edit_position)).setText("Buyer");
        edit.findViewById(R.id.acty_edit_info_layout_area).performClick();
        // Confirms the area picker as it opens, and the area field must then read the joined
        // region.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_button).performClick();
        assertEquals("ChinaShanghaiShanghaiPudong", ((TextView) edit.findViewById(R.id.acty_edit_info_tv_area)).getText().toString());
        edit.findViewById(R.id.acty_fill_info_btn_submit).performClick();
        // Submitting finishes the screen once the save is done.
        TestBackend.await(edit::isFinishing);

        UserBean stored = ReedlgsApplication.getUserInfoBean(app);
        assertEquals("Ada", stored.getNickName());
        assertEquals("Buyer", stored.getPosition());
        assertEquals("ChinaShanghaiShanghaiPudong", stored.getRegion());
        // Passes the URL as the assertion message, so a failure shows it.
        assertTrue(stored.getHeadImgUrl(), stored.getHeadImgUrl().startsWith(System.getProperty("reedlgs.host") + "covers/"));
        try (InputStream in = new URL(stored.getHeadImgUrl()).openStream()) { // the stand-in serves the uploaded avatar
            byte[] served = new byte[content.length];
            // A single read must return the whole content.
            assertEquals(content.length, in.read(served));
            assertArrayEquals(content, served);
        }
        assertEquals(stored.getHeadImgUrl(), TestBackend.signIn("13655550801").getHeadImgUrl()); // and the server keeps it
    }
}
