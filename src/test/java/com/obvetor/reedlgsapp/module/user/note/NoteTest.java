/*
 * Tests notes under Robolectric against a StubServer. Notes are added from the exhibitor route,
 * with or without an uploaded picture. They are then listed, shown, edited from the show page or
 * reopened on the add screen, deleted in edit mode, and used to start an edition data task.
 * addNote and showFirstNote chain the screens, using next to pick the started activity for a
 * class. afternoon changes the JVM default time zone so a note's time stamp shows a 24-hour
 * reading. restoreZone puts the saved zone back after each test.
 */
package com.obvetor.reedlgsapp.module.user.note;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.user.MyNoteActivity;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.db.dao.NoteDao;
import com.obvetor.stubserver.StubServer;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.list;
import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
    /**
     * Read once when the class loads, before any test calls afternoon. restoreZone resets to this
     * value.
     */
    private static final java.util.TimeZone ZONE = java.util.TimeZone.getDefault();
    /**
     * The title is JSON text with EN and ZH-CN values. The list and add screen are expected to
     * show the EN value "Sunfield Panels".
     */
    private static final String TITLE = "{\"EN\":\"Sunfield Panels\",\"ZH-CN\":\"阳田光伏\"}";

    /**
     * Drains started activities until one targets the given class, skipping any others started
     * before it. It returns null once none are left.
     */
    private static Intent next(Class<?> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !screen.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /**
     * Routes /com/ToNotes with JSON that embeds TITLE as a JSON string, so its inner quotes arrive
     * escaped. It checks that an empty save is refused, enters the content, and optionally adds a
     * picture. It then saves and waits for both the server note for CP-101 and the activity
     * finishing. It returns the one local note stored for the user.
     */
    private static NoteBean addNote(StubServer server, String userId, String content, boolean withPicture) throws Exception {
        ARouter.getInstance().build("/com/ToNotes")
                .withString("extra", "{\"objId\":\"CP-101\",\"isProduct\":0,\"title\":" + com.alibaba.fastjson.JSON.toJSONString(TITLE) + "}")
                .navigation();
        Activity add = Robolectric.buildActivity(AddNoteActivity.class, next(AddNoteActivity.class)).setup().get();
        // Saving before any content is entered must raise the empty-content toast checked below.
        add.findViewById(R.id.tv_right_text).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("笔记内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.acty_noteadd_edit_content)).setText(content);
        if (withPicture) { // the grid's add cell, the album, a picked file: uploaded before the save
            GridView grid = add.findViewById(R.id.acty_noteadd_gv_content);
            // Position 0 of the grid's adapter is the add cell, whose click opens the photo
            // dialog.
            grid.getAdapter().getView(0, null, grid).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.publish_photo_btn).performClick();
            File picked = File.createTempFile("picked", ".png");
            // A few bytes in a temp file with a .png name serve as the picked picture.
            java.nio.file.Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
            shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picked)));
            // The grid growing to two cells shows the upload has finished and the picture was
            // added.
            TestBackend.await(() -> grid.getAdapter().getCount() == 2);
        }
        add.findViewById(R.id.tv_right_text).performClick();
        TestBackend.await(() -> server.note(userId, "CP-101") != null && add.isFinishing());
        // Exactly one local note must be stored for this user under type "0".
        List<NoteBean> notes = new NoteDao().queryAll(add, "0", userId);
        assertEquals(1, notes.size());
        return notes.get(0);
    }

    /** Asserts that a note's time stamp is now, read on a 24-hour clock. */
    private static void assertNow(String time) throws Exception {
        // Parses in the default time zone with HH, a 24-hour field, and allows two minutes of
        // drift from now.
        long at = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        assertTrue(time, Math.abs(System.currentTimeMillis() - at) < 120_000);
    }

    /** Sets a default time zone in which it is now mid-afternoon, where a 12-hour clock would be 12 hours off. */
    private static void afternoon() {
        // floorMod gives 0 to 23, and values above 14 become negative offsets, so the offset stays
        // within -9 to +14. At 03 UTC the result is floorMod(12, 24) = 12, giving UTC+12 where it
        // is 15:00. At 20 UTC floorMod(-5, 24) = 19 becomes -5, giving 15:00 in UTC-5.
        int offset = Math.floorMod(15 - java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour(), 24);
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));
    }

    @org.junit.After
    public void restoreZone() {
        java.util.TimeZone.setDefault(ZONE);
    }

    /**
     * Waits for one listed note and checks that its company shows the EN title. It taps the note
     * and builds the show screen from the intent that tap started.
     */
    private static Activity showFirstNote() throws Exception {
        Activity notes = Robolectric.buildActivity(MyNoteActivity.class).setup().get();
        TestBackend.await(() -> list(notes).getAdapter().getItemCount() == 1);
        assertEquals("Sunfield Panels", ((TextView) list(notes).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_note_exhibitor_tv_company)).getText().toString());
        list(notes).findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(NoteShowActivity.class, next(NoteShowActivity.class)).setup().get();
    }

    /** A note added from the exhibitor page (an empty one refused) with a picture picked and uploaded reaches the server and the list, and opens. */
    @Test
    public void addedNoteIsSavedListedAndShown() throws Exception {
        StubServer server = TestBackend.get();
        signIn("U-NOTE-1");
        // The zone is set before the note is added, so its time stamp is written during the
        // shifted afternoon.
        afternoon();
        NoteBean note = addNote(server, "U-NOTE-1", "Ask about bifacial prices", true);
        assertNow(note.getTime());
        assertEquals(server.note("U-NOTE-1", "CP-101").getString("content"), note.getContent());
        // Pattern.quote makes the host match literally. The uploaded picture must be under covers/
        // with a name of hex digits and dashes.
        assertTrue(note.getPics().matches(java.util.regex.Pattern.quote(System.getProperty("reedlgs.host")) + "covers/[-0-9a-f]+\\.png"));
        assertEquals(note.getPics(), server.note("U-NOTE-1", "CP-101").getString("pics"));

        Activity show = showFirstNote();
        assertEquals("Ask about bifacial prices", ((TextView) show.findViewById(R.id.acty_noteshow_tv_content)).getText().toString());
    }

    /** Editing from the note's page saves the new text on the server and shows it; its pictures show in the grid. */
    @Test
    public void editedNoteReachesTheServer() throws Exception {
        StubServer server = TestBackend.get();
        signIn("U-NOTE-2");
        NoteBean note = addNote(server, "U-NOTE-2", "first draft", false);
        // Two comma-separated URLs must produce two cells in the show screen's grid.
        note.setPics("http://static.example/a.png,http://static.example/b.png");
        Intent showIntent = new Intent(RuntimeEnvironment.getApplication(), NoteShowActivity.class).putExtra(NoteShowActivity.KEY_NOTEBEAN, note);
        Activity show = Robolectric.buildActivity(NoteShowActivity.class, showIntent).setup().get();
        assertEquals(2, ((GridView) show.findViewById(R.id.acty_noteshow_gv_content)).getAdapter().getCount());

        show.findViewById(R.id.tv_right_text).performClick();
        Activity edit = Robolectric.buildActivity(NoteEditActivity.class, shadowOf(show).getNextStartedActivity()).setup().get();
        EditText content = edit.findViewById(R.id.acty_noteedit_edit_content);
        content.setText("final text");
        // The zone is shifted just before the edit's save, so the new time stamp is checked in the
        // afternoon.
        afternoon();
        edit.findViewById(R.id.tv_right_text).performClick();
        TestBackend.await(() -> "final text".equals(server.note("U-NOTE-2", "CP-101").getString("content")) && edit.isFinishing());
        assertNow(new NoteDao().queryAll(edit, "0", "U-NOTE-2").get(0).getTime());
        // The edit changes only the text, so the server keeps the pictures given to the show
        // screen.
        assertEquals("http://static.example/a.png,http://static.example/b.png", server.note("U-NOTE-2", "CP-101").getString("pics"));
    }

    /** A note handed to the add screen with actionStart opens with its exhibitor and text, and saves the change. */
    @Test
    public void noteHandedToTheAddScreenOpensForEditing() throws Exception {
        StubServer server = TestBackend.get();
        signIn("U-NOTE-5");
        NoteBean note = addNote(server, "U-NOTE-5", "first draft", false);
        // actionStart is called from a live MyNoteActivity. The add screen it starts must open
        // prefilled with the note's company and content.
        AddNoteActivity.actionStart(Robolectric.buildActivity(MyNoteActivity.class).setup().get(), note);
        Activity add = Robolectric.buildActivity(AddNoteActivity.class, next(AddNoteActivity.class)).setup().get();
        assertEquals("Sunfield Panels", ((TextView) add.findViewById(R.id.acty_noteadd_tv_company)).getText().toString());
        EditText content = add.findViewById(R.id.acty_noteadd_edit_content);
        assertEquals("first draft", content.getText().toString());
        content.setText("second draft");
        add.findViewById(R.id.tv_right_text).performClick();
        TestBackend.await(() -> "second draft".equals(server.note("U-NOTE-5", "CP-101").getString("content")) && add.isFinishing());
    }

    /** Deleting notes in edit mode removes them on the server and from the local table. */
    @Test
    public void deletedNoteReachesTheServer() throws Exception {
        StubServer server = TestBackend.get();
        signIn("U-NOTE-3");
        addNote(server, "U-NOTE-3", "to be deleted", false);
        Activity notes = Robolectric.buildActivity(MyNoteActivity.class).setup().get();
        TestBackend.await(() -> list(notes).getAdapter().getItemCount() == 1);
        // After cl_edit, a row tap marks that note for deletion by ll_del.
        notes.findViewById(R.id.cl_edit).performClick();
        list(notes).findViewHolderForAdapterPosition(0).itemView.performClick();
        notes.findViewById(R.id.ll_del).performClick();
        // Waits until both the server note and the local rows for this user are gone.
        TestBackend.await(() -> server.note("U-NOTE-3", "CP-101") == null && new NoteDao().queryAll(notes, "0", "U-NOTE-3").isEmpty());
        assertNull(server.note("U-NOTE-3", "CP-101"));
    }

    /** Tapping the title of a note whose edition is on the device starts that edition's data task (not the note's). */
    @Test
    public void titleTapUpdatesTheNotesEdition() throws Exception {
        TestBackend.get();
        Application app = RuntimeEnvironment.getApplication();
        signIn("U-NOTE-4");
        // Puts an edition on the device so the note's edition counts as present.
        com.obvetor.reedlgs.module.Exhibitor.downloadEdition();
        NoteBean note = new NoteBean();
        note.setId("SN-X");
        note.setObjId("CP-101");
        note.setType(0);
        note.setTitle(TITLE);
        // The note is built by hand with its own id, SN-X. The task is checked against its
        // eventEditionId.
        note.setEventEditionId("GEX2026-SH");
        Activity show = Robolectric.buildActivity(NoteShowActivity.class,
                new Intent(app, NoteShowActivity.class).putExtra(NoteShowActivity.KEY_NOTEBEAN, note)).setup().get();
        show.findViewById(R.id.acty_noteshow_tv_company).performClick();
        // Tapping the company name starts a service. The TaskInfo extra must carry the note's
        // edition id, not the note id.
        TaskInfo task = (TaskInfo) shadowOf(app).getNextStartedService().getSerializableExtra("TaskInfo");
        assertEquals("GEX2026-SH", task.getId());
    }
}
