/*
 * Walks a live broadcast from preparation to saved replay. Starting without a cover, then without
 * the read box ticked, shows a toast for each step. Once both are given, the broadcast screen
 * opens with the headline and the exhibitor name from the JSON extra. Stopping finishes it and
 * opens the end-of-live screen. The save button there becomes enabled only after the looper clock
 * has moved past the countdown, and saving returns to OnLineMainActivity.
 */
package com.obvetor.reedlgsapp.module.live;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.OnLineMainActivityTest;
import com.obvetor.reedlgsapp.R;
import com.obvetor.stubserver.TestBackend;
import com.pelvador.uilibs.broadcast.BroadcastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrePareLiveActivityTest {

    /**
     * Clicks start and drains the main looper so that any toast it shows is present when checked.
     */
    private static void start(Activity activity) {
        activity.findViewById(R.id.btn_start_live).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aPreparedBroadcastIsStoppedAndSavedAsAReplay() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        Application app = RuntimeEnvironment.getApplication();
        // The extra is a JSON string with the live account, password, company profile, event
        // edition, display name and pelvadorUserId.
        Intent intent = new Intent(app, PrePareLiveActivity.class).putExtra("extra", "{\"account\":\"live-u1\",\"password\":\"pw\","
                + "\"companyProfileId\":\"CP-102\",\"eventEditionId\":\"GEX2027-LIVE\",\"name\":\"Windway Turbines\",\"pelvadorUserId\":\"PV-1\"}");
        PrePareLiveActivity activity = Robolectric.buildActivity(PrePareLiveActivity.class, intent).setup().get();

        // With no cover chosen yet, starting only shows the upload_cover toast.
        start(activity);
        assertEquals(app.getString(R.string.upload_cover), ShadowToast.getTextOfLatestToast());

        // the user's own small photo, picked from the gallery
        File photo = new File(app.getFilesDir(), "my-photo.jpg");
        // The file holds a short text, not real image bytes. Only its path reaches the screen,
        // through the result Uri.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write("a small cover picture".getBytes("UTF-8"));
        }
        activity.findViewById(R.id.cover_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.publish_photo_btn).performClick();
        // The picker started by the dialog's photo button is answered with RESULT_OK and a file
        // Uri pointing at the photo.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(photo.exists());

        ((EditText) activity.findViewById(R.id.ed_headline)).setText("Turbines live");
        // A headline is set, but the read box is still unchecked, so starting shows
        // live_read_hint.
        start(activity);
        assertEquals(app.getString(R.string.live_read_hint), ShadowToast.getTextOfLatestToast());

        ((CompoundButton) activity.findViewById(R.id.rb_read)).setChecked(true);
        // Clicked directly rather than through start, because success is checked by waiting for an
        // activity to start, not for a toast.
        activity.findViewById(R.id.btn_start_live).performClick();
        // the webinar is created, the exhibitor's live account signed in, and the broadcast screen opened
        TestBackend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        BroadcastActivity broadcast = Robolectric.buildActivity(BroadcastActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The broadcast layout's root: child 0 holds the headline, child 1 the name, and child 3
        // is the stop control.
        ViewGroup screen = (ViewGroup) ((ViewGroup) broadcast.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Turbines live", ((TextView) screen.getChildAt(0)).getText().toString());
        assertEquals("Windway Turbines", ((TextView) screen.getChildAt(1)).getText().toString());

        // stopping ends the webinar on the end-of-live screen, which saves the replay once its countdown is over
        screen.getChildAt(3).performClick();
        assertTrue(broadcast.isFinishing());
        FinishLiveActivity finish = Robolectric.buildActivity(FinishLiveActivity.class, shadowOf(broadcast).getNextStartedActivity()).setup().get();
        View save = finish.findViewById(R.id.btn_save);
        // Save starts disabled.
        assertFalse(save.isEnabled());
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // idleFor moves the paused main looper's clock 31 seconds ahead, so delayed callbacks run
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        TestBackend.await(save::isEnabled);
        save.performClick();
        TestBackend.await(() -> shadowOf(finish).peekNextStartedActivity() != null);
        assertEquals(OnLineMainActivity.class.getName(), shadowOf(finish).getNextStartedActivity().getComponent().getClassName());
    }
}
