/*
 * Turns epoch milliseconds held as text into a formatted date string.
 */
package com.obvetor.reslib.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTransformUtil {

    /**
     * Milliseconds (as text) to "yyyy-MM-dd HH:mm:ss", the servers' update-time format; no time (a lead never synced) is "".
     */
    public static String TimeChainDate(String millis) {
        if (millis == null || millis.isEmpty()) return "";
        // Uses the device's default time zone; non-numeric text throws NumberFormatException to
        // the caller.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(millis)));
    }
}
