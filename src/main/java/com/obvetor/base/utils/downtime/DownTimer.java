/*
 * Holds at most one CountDownTimer at a time. startDown cancels any running countdown before it
 * creates a new one. The listener is read at each callback, so it can be swapped or cleared
 * mid-run.
 */
package com.obvetor.base.utils.downtime;

import android.os.CountDownTimer;

/**
 * Countdown that ticks the listener once a second on the thread that started it.
 */
public class DownTimer {

    private DownTimerListener mListener;
    private CountDownTimer mTimer;

    public void setListener(DownTimerListener listener) {
        mListener = listener;
    }

    public void startDown(long millisInFuture) {
        stopDown();
        // Ticks every 1000 ms until millisInFuture has elapsed, then calls onFinish once.
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mListener != null) {
                    mListener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Cleared on finish, so a later stopDown finds nothing to cancel.
                mTimer = null;
                if (mListener != null) {
                    mListener.onFinish();
                }
            }
        };
        mTimer.start();
    }

    public void stopDown() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
