/*
 * Holds one string constant used as the tag for the event that the called party's line is busy.
 */
package com.tencent.liteav.trtccalling.common;

public interface EventBusTag {
    // 被叫忙线
    String LINE_BUSY = "lineBusy";
}
