/*
 * Checks how CallService connects the TRTC calling screens with the NIM chat. An invitation the
 * service receives starts the incoming audio call screen. A busy answer to a video call placed
 * from a P2P chat offers to leave a message, which then appears in that chat's history. next
 * drains the application's started-activity queue inside TestBackend.await until the wanted class
 * appears. Screens opened along the way, such as those from start-up, are discarded.
 */
package com.obvetor.reedlgsapp.service;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.SessionActivity;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obvetor.reedlgsapp.OnLineMainActivityTest;
import com.obvetor.reedlgsapp.R;
import com.obvetor.stubserver.TestBackend;
import com.tencent.liteav.trtccalling.ui.audiocall.TRTCAudioCallActivity;
import com.tencent.liteav.trtccalling.ui.videocall.TRTCVideoCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallServiceTest {

    /** The next screen started from the application context, skipping others the start-up opened. */
    private static Intent next(Class<?> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] found = new Intent[1];
        TestBackend.await(() -> {
            // Every intent read here is consumed. A screen skipped while looking for another class
            // cannot be found by a later call.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void anInvitationOpensTheIncomingCallScreen() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        CallService service = Robolectric.buildService(CallService.class).create().get();
        // the calling service tells its listener that U-2 is calling (voice)
        service.onInvited("U-2", Collections.singletonList("U-1"), false, 1);
        Intent call = next(TRTCAudioCallActivity.class);
        // The audio call screen must be flagged as incoming.
        assertTrue(call.getBooleanExtra("incoming", false));
    }

    @Test
    public void aBusyLineOffersToLeaveAMessageInTheChat() throws Exception {
        TestBackend.get();
        OnLineMainActivityTest.signedInOnline();
        // Logging into NimServer as im_u1 sends the chat messages into the server history read at
        // the end.
        NimServer.login("im_u1");
        Application app = RuntimeEnvironment.getApplication();
        // the call button of a P2P chat with U-2 places a video call
        NimUIKit.startP2PSession(app, "im_u2", "Sam", "", "U-2");
        Activity chat = Robolectric.buildActivity(SessionActivity.class, next(SessionActivity.class)).setup().get();
        chat.findViewById(R.id.nim_video_call).performClick();
        // The default of true makes a missing extra fail, so this checks that the call was started
        // explicitly as outgoing.
        assertTrue(!next(TRTCVideoCallActivity.class).getBooleanExtra("incoming", true));

        // A separate CallService instance reports the busy line. Idling lets it show its dialog
        // before the OK button is looked up.
        Robolectric.buildService(CallService.class).create().get().onLineBusy("U-2");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Confirming reopens the chat session with U-2. The last message in its P2P history must
        // be the line_busy_leave text.
        next(SessionActivity.class);
        IMMessage left = NimServer.history("im_u2", SessionTypeEnum.P2P).get(NimServer.history("im_u2", SessionTypeEnum.P2P).size() - 1);
        assertEquals(app.getString(R.string.line_busy_leave), left.getContent());
    }
}
