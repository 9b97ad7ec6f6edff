/*
 * Drives JPushHelper and reads what it sent from the broadcasts that JPushInterface sends to the
 * app's JPushMessageReceiver. The back end is started and a user signed in first, and the chosen
 * edition is written to preferences; then the alias and tag calls are made. JPushInterface answers
 * each operation as failed, so the test advances the main looper clock to fire the helper's retry.
 */
package com.obvetor.reslib.other.jpush;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obvetor.base.sp.Sp;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import static com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects the payloads of every broadcast of the given kind recorded so far;
     * getBroadcastIntents keeps all sent intents, so the counts grow with each retry instead of
     * resetting.
     */
    private List<JPushMessage> sent(String kind) {
        List<JPushMessage> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            if (kind.equals(i.getStringExtra(JPushMessageReceiver.EXTRA_KIND))) out.add((JPushMessage) i.getSerializableExtra(JPushMessageReceiver.EXTRA_PAYLOAD));
        }
        return out;
    }

    /** The alias is the user's session and the tags ALL, the chosen event and the user; an operation left unanswered is retried a minute later. */
    @Test
    public void aliasAndTagsAreSetFromTheUserAndEditionAndRetried() throws Exception {
        TestBackend.get();
        signIn("U-JP-1");
        // The helper reads the event from this JSON; the tag expected from it is the eventCode
        // GEX, not the eventEditionId.
        Sp.putString(app, "HOME_SELECTED_EVENTEDITIONID", "{\"eventCode\":\"GEX\",\"eventEditionId\":\"GEX2026-SH\"}");
        JPushHelper.appInitJPushAlias(app);
        JPushHelper.appInitJPushTag(app);
        // await idles the main looper while polling, so whatever the helper posts there or gets
        // back from the back end on other threads has run before the counts are read.
        TestBackend.await(() -> sent(JPushMessageReceiver.KIND_ALIAS).size() == 1 && sent(JPushMessageReceiver.KIND_TAG).size() == 1);
        // The alias is the session the back end issued at sign-in, not the user id.
        assertEquals("seed-session-u1", sent(JPushMessageReceiver.KIND_ALIAS).get(0).getAlias());
        assertEquals(new HashSet<>(Arrays.asList("ALL", "GEX", "U-JP-1")), sent(JPushMessageReceiver.KIND_TAG).get(0).getTags());

        // Moving the main looper clock on by 61 s fires the retry scheduled a minute after the
        // failed answers, once; each kind then counts 2 broadcasts, the first and one retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(2, sent(JPushMessageReceiver.KIND_ALIAS).size());
        assertEquals(2, sent(JPushMessageReceiver.KIND_TAG).size());
    }
}
