/*
 * Builds a fresh animation for each call, sets its length and start delay, makes the view visible
 * and starts it. Both public methods share the private show step.
 */
package com.obvetor.reedlgsapp.common.utils.android;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Shows a view with a fade or a scale from its centre, after a delay (both in ms).
 */
public class AnimationController {

    public void fadeIn(View view, long durationMillis, long delayMillis) {
        show(view, new AlphaAnimation(0, 1), durationMillis, delayMillis);
    }

    public void scaleIn(View view, long durationMillis, long delayMillis) {
        // Scales both axes from 0 to 1, with pivots at 0.5 of the view's own size, which is its
        // centre.
        show(view, new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f),
                durationMillis, delayMillis);
    }

    private void show(View view, Animation animation, long durationMillis, long delayMillis) {
        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        // The view is made visible before the animation starts, so a GONE or INVISIBLE view can be
        // animated in.
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }
}
