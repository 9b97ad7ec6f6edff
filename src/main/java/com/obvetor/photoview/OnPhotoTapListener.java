/*
 * One-method callback receiving the ImageView plus the tap's x and y values.
 */
package com.obvetor.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    /**
     * 点击图片上的监听
     */
    void onPhotoTap(ImageView view, float x, float y);

}
