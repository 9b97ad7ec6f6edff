/*
 * Hides a given view once its animation ends, using INVISIBLE so the view keeps its layout space;
 * start and repeat events are ignored.
 */
package com.obvetor.reslib.common;

import android.view.View;
import android.view.animation.Animation;

public class MyAnimationListener implements Animation.AnimationListener {
    private View view;

    public MyAnimationListener(View view) {
        this.view = view;
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        //将View自身隐藏出UI界面
        view.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
