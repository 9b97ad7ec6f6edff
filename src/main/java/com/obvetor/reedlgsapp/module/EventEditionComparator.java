/*
 * Orders event editions with the higher sort value first. On equal sort values, the edition's time
 * span decides. A running edition goes before one that is not running, and an upcoming one goes
 * before one that has ended. Two running editions go by the most recent start, and two upcoming
 * ones by the earliest start. All other pairs go by the end time closest to now.
 */
package com.obvetor.reedlgsapp.module;

import com.obvetor.reslib.common.bean.db.EventEdition;

import java.util.Comparator;

//按照EventEdition排序值、开始时间排序器
public class EventEditionComparator implements Comparator<EventEdition> {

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
            // Running means start and end both inclusive around now; running beats upcoming and
            // ended.
            if (startTime1 <= nowTime && endTime1 >= nowTime) {
                if (startTime2 > nowTime || endTime2 < nowTime) {
                    return -1;
                }
            }
            if (startTime2 <= nowTime && endTime2 >= nowTime) {
                if (startTime1 > nowTime || endTime1 < nowTime) {
                    return 1;
                }
            }
            // Here o1 has ended and o2 is upcoming, so o2 goes first.
            if (startTime2 > nowTime && endTime1 < nowTime) {
                return 1;
            }
            if (startTime1 > nowTime && endTime2 < nowTime) {
                return -1;
            }
            if (startTime1 <= nowTime && endTime1 >= nowTime && startTime2 <= nowTime && endTime2 >= nowTime) {
                // Start nearer now wins: an edition that started 1 h ago comes before one that
                // started 3 h ago.
                long l1 = Math.abs(nowTime - startTime1);
                long l2 = Math.abs(nowTime - startTime2);
                if (l1 < l2) {
                    return -1;
                } else if (l1 > l2) {
                    return 1;
                } else {
                    return 0;
                }
            }
            if (startTime1 > nowTime && startTime2 > nowTime) {
                if (startTime1 < startTime2) {
                    return -1;
                } else if (startTime1 > startTime2) {
                    return 1;
                } else {
                    return 0;
                }
            }
            // Other pairs, for example both ended, go by end time nearest now, so an edition that
            // ended yesterday beats one that ended last week.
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
