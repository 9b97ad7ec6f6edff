/*
 * Robolectric tests that drive the meeting screens against the stub backend. The first test
 * reaches MeetingMainActivity through an ARouter route and checks the per-day session counts. It
 * then opens one day's SessionListActivity and a session's detail page, and finally switches to
 * the speaker tab to open a speaker page. The second test starts the screen directly for an
 * edition without sessions, where only an empty total row appears and tapping it starts nothing.
 * Every load is asynchronous, so each check first waits with TestBackend.await after
 * TestBackend.get() has set up the backend.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.reedlgsapp.R;
import com.obvetor.stubserver.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeetingMainActivityTest {

    /**
     * getChildAt only returns rows after a layout pass, so the list is measured with zero
     * (unspecified) specs and laid out into a 1000 by 4000 box before any row is read or clicked.
     */
    private static RecyclerView laidOut(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    @Test
    public void sessionsByDateOpenTheSessionDetail() throws Exception {
        TestBackend.get();
        // The route's JSON extra goes through the router, and the intent it started is read back
        // next and used to build the activity, so the route's extra handling is covered too.
        ARouter.getInstance().build("/com/ToConference").withString("extra", "{\"eventEditionid\":\"GEX2026-SH\",\"eventCode\":\"GEX\"}").navigation();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MeetingMainActivity main = Robolectric.buildActivity(MeetingMainActivity.class, start).setup().get();
        // The date list is read only after the advertisement view turns visible, once the screen's
        // first load has shown something.
        TestBackend.await(() -> main.findViewById(R.id.advertisement).getVisibility() == View.VISIBLE);
        RecyclerView dates = main.findViewById(R.id.meeting_date_fragment_list);
        // Three rows are expected here: the total row plus one row for each of the two days that
        // follow.
        TestBackend.await(() -> dates.getAdapter().getItemCount() == 3);
        laidOut(dates);
        // sessions grouped by day: the total first, then each day with its count
        assertEquals(" " + main.getString(R.string.total) + "(3)", text(dates, 0));
        assertEquals("11/18/2026(2)", text(dates, 1));
        assertEquals("11/19/2026(1)", text(dates, 2));

        // Child 1 is the first day's row; tapping it starts SessionListActivity, whose intent is
        // built into a live activity next.
        dates.getChildAt(1).performClick();
        Intent day = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SessionListActivity list = Robolectric.buildActivity(SessionListActivity.class, day).setup().get();
        RecyclerView sessions = list.findViewById(R.id.meeting_date_info_list);
        TestBackend.await(() -> sessions.getAdapter().getItemCount() == 2);
        // Tapping the second session must yield a detail URL with meetingId S-2, so the row order
        // decides which session is opened.
        laidOut(sessions).getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        H5NavigatorParams.Config config = (H5NavigatorParams.Config) detail.getSerializableExtra("config");
        assertEquals("/meeting/detail?meetingId=S-2&language=EN", config.getUrlString());

        // The speaker list view does not exist until the speaker tab has been shown, so the wait
        // below checks for null before reading its adapter.
        main.findViewById(R.id.meeting_main_speaker).performClick();
        TestBackend.await(() -> main.findViewById(R.id.meeting_speaker_fragment_list) != null
                && ((RecyclerView) main.findViewById(R.id.meeting_speaker_fragment_list)).getAdapter().getItemCount() == 1);
        laidOut(main.findViewById(R.id.meeting_speaker_fragment_list)).getChildAt(0).performClick();
        config = (H5NavigatorParams.Config) shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("config");
        assertTrue(config.getUrlString().contains("personId=P-301"));
    }

    @Test
    public void anEditionWithoutSessionsListsAnEmptyTotalThatOpensNothing() throws Exception {
        TestBackend.get();
        // Here the edition and event code go in as separate upper-case extras rather than the
        // route's JSON extra.
        Intent start = new Intent().putExtra("EVENTEDITIONID", "GEX2027-LIVE").putExtra("EVENTCODE", "GEX");
        MeetingMainActivity main = Robolectric.buildActivity(MeetingMainActivity.class, start).setup().get();
        RecyclerView dates = main.findViewById(R.id.meeting_date_fragment_list);
        TestBackend.await(() -> dates.getAdapter().getItemCount() == 1);
        // The click comes before the checks, so the null next-started intent below shows that a
        // total of zero opens nothing.
        laidOut(dates).getChildAt(0).performClick();
        assertEquals(" " + main.getString(R.string.total) + "(0)", text(dates, 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Row is a child index, not an adapter position, so it only holds for rows the prior layout
     * made visible.
     */
    private static String text(RecyclerView rv, int row) {
        return ((TextView) rv.getChildAt(row).findViewById(R.id.meeting_date_list_info)).getText().toString();
    }
}
