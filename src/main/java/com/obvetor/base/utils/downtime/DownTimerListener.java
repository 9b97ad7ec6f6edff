/*
 * Callbacks of DownTimer: the remaining milliseconds at each tick, then one finish call.
 */
package com.obvetor.base.utils.downtime;

public interface DownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
