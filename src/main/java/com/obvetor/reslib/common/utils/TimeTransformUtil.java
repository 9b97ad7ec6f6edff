package com.obvetor.reslib.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTransformUtil {

    /**
     * Milliseconds (as text) to "yyyy-MM-dd HH:mm:ss", the servers' update-time format.
     */
    public static String TimeChainDate(String millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(Long.parseLong(millis)));
    }
}
