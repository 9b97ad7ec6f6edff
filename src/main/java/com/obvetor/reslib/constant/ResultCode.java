/*
 * RESULT_OK reuses Activity.RESULT_OK (-1); the other codes are this app's own.
 */
package com.obvetor.reslib.constant;

import android.app.Activity;

/**
 * Result codes; none is 0, which is RESULT_CANCELED (leaving with Back).
 */
public class ResultCode {
    public static final int RESULT_OK = Activity.RESULT_OK;
    public static final int LEAD_REFRESH = 0x20;
    public static final int SCAN = 0x21;
}
