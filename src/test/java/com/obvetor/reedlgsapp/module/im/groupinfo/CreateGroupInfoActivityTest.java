/*
 * Robolectric tests of creating a chat group. The first test picks two contacts in
 * GroupOptActivity and is sent to CreateGroupInfoActivity for a result. Submitting with missing
 * fields creates no group. After an album image is picked from a temp file and its upload
 * finishes, submitting creates a group with three members and a cover under the stub host. The
 * second test registers a content provider with no rows and checks that an album pick through it
 * asks the user to choose again. The group and submit helpers are also used by
 * GroupInfoActivityTest.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.im.ChatLogin;
import com.obvetor.reedlgsapp.module.im.crteategroup.GroupOptActivity;
import com.obvetor.reslib.common.bean.db.ChatGroup;
import com.obvetor.reslib.common.db.dao.ChatGroupDao;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateGroupInfoActivityTest {

    /**
     * Scans the user's local group table for an exact name and returns the first match, or null.
     * The result is only as fresh as the last ChatLogin.download.
     */
    static ChatGroup group(Application app, String userId, String name) {
        for (ChatGroup g : new ChatGroupDao().querryCustomerService(app, userId)) if (name.equals(g.getName())) return g;
        return null;
    }

    /** A tap on submit; taps less than a second apart count as one (NoDoubleClickUtils). */
    static void submit(CreateGroupInfoActivity info) throws InterruptedException {
        // The sleep comes before every tap, the first included, so each call of submit counts as
        // its own tap.
        Thread.sleep(1001);
        info.findViewById(R.id.acty_fill_info_btn_submit).performClick();
    }

    @Test
    public void aGroupIsCreatedFromPickedContactsOnlyWithNameIntroAndAvatar() throws Exception {
        ChatLogin.u1();
        Application app = RuntimeEnvironment.getApplication();
        ChatLogin.download(app);
        // actionStartCreate needs an activity to start from, so a bare Activity is set up. The
        // picker's intent is then read back from the application.
        GroupOptActivity.actionStartCreate(Robolectric.buildActivity(Activity.class).setup().get());
        GroupOptActivity pick = Robolectric.buildActivity(GroupOptActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        RecyclerView members = pick.findViewById(R.id.rv_members);
        // U-1's downloaded contact list is expected to hold three rows before any are picked.
        TestBackend.await(() -> members.getAdapter().getItemCount() == 3);
        members.measure(1080 | android.view.View.MeasureSpec.EXACTLY, 1920 | android.view.View.MeasureSpec.EXACTLY);
        members.layout(0, 0, 1080, 1920);
        members.getChildAt(0).performClick();
        members.getChildAt(1).performClick();
        pick.findViewById(R.id.tv_right_text).performClick();
        // The picker starts the info screen for a result, so its intent comes from the picker's
        // own shadow rather than from the application.
        Intent next = shadowOf(pick).getNextStartedActivityForResult().intent;
        CreateGroupInfoActivity info = Robolectric.buildActivity(CreateGroupInfoActivity.class, next).setup().get();

        // The three submits have, in turn, nothing filled, only a name, and a name plus an intro;
        // none has an avatar yet.
        submit(info);
        ((EditText) info.findViewById(R.id.acty_edit_group_info_edit_name)).setText("Module makers");
        submit(info);
        ((EditText) info.findViewById(R.id.acty_edit_group_info_edit_introduce)).setText("Who makes modules");
        submit(info);

        // Running the main looper and downloading again lets any group those submits created show
        // up before the null check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ChatLogin.download(app);
        assertNull(group(app, "U-1", "Module makers")); // refused without a name, an intro or an avatar

        info.findViewById(R.id.acty_edit_group_info_iv_head).performClick(); // the avatar: album, a picked file, uploaded
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_photo_btn).performClick();
        File picked = File.createTempFile("group-head", ".png");
        // The album pick is a temp file with a .png extension and a few written bytes, returned
        // below as a file URI.
        java.nio.file.Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 4, 5, 6});
        // The album request's own intent is fed back with RESULT_OK and the file URI, as the
        // picker app would return it.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the loading dialog, up until the upload ends
        submit(info);
        TestBackend.await(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        ChatLogin.download(app);
        ChatGroup created = group(app, "U-1", "Module makers");
        // Three members: the two picked contacts plus the signed-in creator.
        assertEquals(3, created.getCount());
        // The cover must be the stub host followed by covers/, a name of hex digits and dashes,
        // and .png. Pattern.quote keeps any regex characters in the host literal.
        assertTrue(created.getChatGroupImg().matches(java.util.regex.Pattern.quote(System.getProperty("reedlgs.host")) + "covers/[-0-9a-f]+\\.png"));

        // Feeding RESULT_OK back to the picker for the info request makes it finish as well.
        shadowOf(pick).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(pick.isFinishing());
    }

    /** A picker's provider that has no row for the picked image. */
    public static class NoRows extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return new android.database.MatrixCursor(projection);
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void anAlbumPickThatFindsNoImageAsksToPickAgain() throws Exception {
        ChatLogin.u1();
        // Registers NoRows under the authority picks.test, so the content URI given in the result
        // below resolves to it.
        Robolectric.setupContentProvider(NoRows.class, "picks.test");
        CreateGroupInfoActivity info = Robolectric.buildActivity(CreateGroupInfoActivity.class, new Intent()).setup().get();
        info.findViewById(R.id.acty_edit_group_info_iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_photo_btn).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://picks.test/images/7")));
        // Runs the main looper so the toast posted after the failed lookup exists before it is
        // compared.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(info.getString(R.string.reagain_choose_photo), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
