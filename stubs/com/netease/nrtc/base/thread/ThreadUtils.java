// Stand-in for the NetEase NRTC SDK's (camera capture) ThreadUtils.
package com.netease.nrtc.base.thread;

import java.util.concurrent.CountDownLatch;

public class ThreadUtils {
    /** Waits once on lock (the caller holds it); an interrupt is kept for the caller. */
    public static void waitUninterruptibly(Object lock) {
        boolean interrupted = false;
        while (true) {
            try {
                lock.wait();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void awaitUninterruptibly(CountDownLatch latch) {
        boolean interrupted = false;
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
