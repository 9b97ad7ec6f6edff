/*
 * Animates the alpha of the activity's content frame with ViewPropertyAnimator. enter sets the
 * alpha to 0 and fades it to 1. exit fades it to 0 and finishes the activity from the end
 * callback, so the activity stays alive until the fade completes.
 */
package com.obvetor.base.utils.anim.easy;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;

/**
 * Enter and exit animations of a screen's content: a fade in, and a fade out that then finishes the activity.
 */
public class EasyTransition {

    /**
     * Fades the content in over duration ms; listener's onAnimationEnd runs when it ends.
     */
    public static void enter(Activity activity, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        View content = activity.findViewById(android.R.id.content);
        // The alpha is zeroed first so the content never shows at full opacity before the fade
        // begins.
        content.setAlpha(0f);
        // The animation starts on its own at the next frame, without a start call; with a null
        // listener nothing is notified.
        content.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator).setListener(listener);
    }

    /**
     * Fades the content out over duration ms, then finishes the activity without a window animation.
     */
    public static void exit(final Activity activity, long duration, TimeInterpolator interpolator) {
        View content = activity.findViewById(android.R.id.content);
        content.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // overridePendingTransition(0, 0) right after finish drops the window
                        // animation, so the fade is the only transition seen.
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                });
    }
}
