/*
 * Fades in list rows that FBaseAdapter recycles, using the startAnim hook that it calls only for
 * reused views.
 */
package com.obvetor.base.widget.listadapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

/**
 * 带有动画的适配器
 *
 * @param <T> ViewHolder的泛型
 */
public abstract class FAnimBaseAdapter<T extends FBaseAdapter.FViewHolder> extends FBaseAdapter<T> {

    private int animPosition = 0;

    /**
     * 设置动画效果
     */
    @Override
    public void startAnim(int position, View convertView, ViewGroup parent) {
        // animPosition holds the highest position animated so far, so only rows further down than
        // any seen before fade in. For example, after reaching row 8, going back to row 5 shows no
        // animation.
        if (position > animPosition) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(400);
            convertView.setVisibility(View.VISIBLE);
            convertView.startAnimation(animation);
            animPosition = position;
        }
    }
}
