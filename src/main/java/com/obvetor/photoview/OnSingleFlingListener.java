/*
 * Fling callback with both motion events and velocities, returning a boolean to its caller.
 */
package com.obvetor.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {
    /**
     * 快速滑动的回调
     */
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
