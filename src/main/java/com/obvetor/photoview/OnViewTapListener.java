/*
 * One-method callback receiving the tapped View and the tap's x and y.
 */
package com.obvetor.photoview;

import android.view.View;

public interface OnViewTapListener {
    /**
     * 点击图片空白处的时候回调
     */
    void onViewTap(View view, float x, float y);
}
