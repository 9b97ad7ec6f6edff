/*
 * Orders event editions by descending sort value, then puts editions that have not ended (end at
 * or after now) before ended ones. Among editions that have not ended, the start time nearest now
 * comes first, in the past or the future. Among ended editions, the most recent end comes first.
 */
package com.obvetor.reedlgsapp.module;

import com.obvetor.reslib.common.bean.db.EventEdition;

import java.util.Comparator;

public class EventEditionComparator2 implements Comparator<EventEdition> {

    @Override
    public int compare(EventEdition o1, EventEdition o2) {
        int sort1 = o1.getSort();
        long startTime1 = o1.getStartTime();
        long endTime1 = o1.getEndTime();
        int sort2 = o2.getSort();
        long startTime2 = o2.getStartTime();
        long endTime2 = o2.getEndTime();
        long nowTime = System.currentTimeMillis();

        if (sort1 > sort2) {
            return -1;
        } else if (sort1 < sort2) {
            return 1;
        } else {
            if (endTime1 >= nowTime && endTime2 < nowTime) {
                return -1;
            }

            if (endTime2 >= nowTime && endTime1 < nowTime) {
                return 1;
            }

            // Both editions are now on the same side of now, so testing endTime1 alone picks the
            // branch.
            if (endTime1 >= nowTime) {
                // For example, an edition starting in 1 h comes before one that started 2 h ago,
                // because 1 h is less than 2 h.
                long l1 = Math.abs(nowTime - startTime1);
                long l2 = Math.abs(nowTime - startTime2);
                if (l1 < l2) {
                    return -1;
                } else if (l1 > l2) {
                    return 1;
                } else {
                    return 0;
                }
            } else {
                long l1 = Math.abs(nowTime - endTime1);
                long l2 = Math.abs(nowTime - endTime2);
                if (l1 < l2) {
                    return -1;
                } else if (l1 > l2) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

}
