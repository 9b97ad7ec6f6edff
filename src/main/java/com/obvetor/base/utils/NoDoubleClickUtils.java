/*
 * Throttles clicks for the whole process through one static timestamp that the class lock guards,
 * so every caller shares the same one-second window.
 */
package com.obvetor.base.utils;

public class NoDoubleClickUtils {

    private static final long INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when called again within one second of the last call that was let through.
     */
    public static synchronized boolean isDoubleClick() {
        long now = System.currentTimeMillis();
        // A rejected call does not move the timestamp, so rapid taps are let through at most once
        // per second.
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
