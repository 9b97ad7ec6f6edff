/*
 * Sorts six editions with EventEditionComparator2 and checks the resulting id order. Start and end
 * times are set relative to the current clock, so the running, upcoming and ended states hold
 * whenever the test runs.
 */
package com.obvetor.reedlgsapp.module;

import com.obvetor.reslib.common.bean.db.EventEdition;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EventEditionComparator2Test {
    /**
     * One day in milliseconds, 86,400,000; the long literal keeps products such as -90 * DAY in
     * long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    /**
     * Offsets are milliseconds from now, e.g. -1*DAY to 1*DAY is running, and -10*DAY to -8*DAY
     * ended eight days ago.
     */
    private static EventEdition edition(String id, int sort, long startFromNow, long endFromNow) {
        long now = System.currentTimeMillis();
        EventEdition e = new EventEdition();
        e.setId(id);
        e.setSort(sort);
        e.setStartTime(now + startFromNow);
        e.setEndTime(now + endFromNow);
        return e;
    }

    @Test
    public void higherSortFirstThenRunningOrNearestStartThenLatestEnded() {
        List<EventEdition> list = new ArrayList<>(Arrays.asList(
                edition("ended-long-ago", 1, -90 * DAY, -88 * DAY),
                edition("upcoming-far", 1, 60 * DAY, 62 * DAY),
                edition("ended-recently", 1, -10 * DAY, -8 * DAY),
                edition("running", 1, -1 * DAY, 1 * DAY),
                edition("low-sort-running", 0, -1 * DAY, 1 * DAY),
                edition("high-sort-ended", 5, -90 * DAY, -88 * DAY)));
        Collections.sort(list, new EventEditionComparator2());
        StringBuilder order = new StringBuilder();
        for (EventEdition e : list) order.append(e.getId()).append(' ');
        // Sort 5 leads although it has ended. Among sort 1 the running edition comes first, then
        // the upcoming one, then the ended ones with the latest end first. Sort 0 is last although
        // it is running.
        assertEquals("high-sort-ended running upcoming-far ended-recently ended-long-ago low-sort-running ", order.toString());
    }
}
