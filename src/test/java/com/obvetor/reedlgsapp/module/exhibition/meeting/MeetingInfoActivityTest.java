/*
 * Checks MeetingInfoActivity against a session written straight into SessionDao; the screen finds
 * it through the SessionId extra. The first test advances the main looper past the screen's
 * delayed read and waits for the name. It then taps collect and waits for a SessionCollectDao row
 * that is collected and has an update flag of 1. The second test taps collect before the delayed
 * read and seeds no session, so no row may be recorded.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Intent;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Session;
import com.obvetor.reslib.common.db.dao.SessionCollectDao;
import com.obvetor.reslib.common.db.dao.SessionDao;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MeetingInfoActivityTest {

    @Test
    public void downloadedSessionShowsAndIsCollected() throws Exception {
        TestBackend.get();
        com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn("U-1");
        // a session of the edition's downloaded basic data
        Session s = new Session();
        s.setSessionId("S-1");
        s.setEventEditionId("GEX2026-SH");
        s.setName("Grid storage outlook");
        s.setStartDate("2026-11-18 10:00:00");
        s.setEndDate("2026-11-18 11:00:00");
        s.setSessionTypeId(1);
        s.setIsPublished(1);
        // Initupsert fills the local table directly, standing in for a downloaded basic data set.
        new SessionDao().Initupsert(RuntimeEnvironment.getApplication(), Collections.singletonList(s));

        Intent start = new Intent().putExtra("SessionId", "S-1").putExtra("EVENTEDITIONID", "GEX2026-SH").putExtra("EVENTCODE", "GEX");
        MeetingInfoActivity info = Robolectric.buildActivity(MeetingInfoActivity.class, start).setup().get();
        TextView name = info.findViewById(R.id.tv_session_name);
        // the screen reads the DB after a short delay
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        TestBackend.await(() -> name.getText().toString().contains("Grid storage outlook"));

        info.findViewById(R.id.iv_collect).performClick();
        SessionCollectDao collects = new SessionCollectDao();
        // The row may exist before its update flag reaches 1, so both conditions are polled
        // together.
        TestBackend.await(() -> collects.querrSessionId(info, "U-1", "S-1").size() == 1
                && collects.querrSessionId(info, "U-1", "S-1").get(0).getIsUpdata() == 1);
        assertEquals(1, collects.querrSessionId(info, "U-1", "S-1").get(0).getIsCollect());
    }

    @Test
    public void collectTappedBeforeTheSessionIsReadIsIgnored() throws Exception {
        TestBackend.get();
        com.obvetor.reedlgsapp.module.user.MyCollectActivityTest.signIn("U-1");
        Intent start = new Intent().putExtra("SessionId", "S-1").putExtra("EVENTEDITIONID", "GEX2026-SH").putExtra("EVENTCODE", "GEX");
        MeetingInfoActivity info = Robolectric.buildActivity(MeetingInfoActivity.class, start).setup().get();
        // tapped before the delayed session lookup has run
        info.findViewById(R.id.iv_collect).performClick();
        // The main looper was not advanced and no session exists here, so the tap must leave no
        // collect row.
        assertEquals(0, new SessionCollectDao().querrSessionId(info, "U-1", "S-1").size());
    }
}
