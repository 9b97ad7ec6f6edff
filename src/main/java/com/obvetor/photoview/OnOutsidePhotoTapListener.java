/*
 * One-method callback receiving the ImageView whose tap fell outside the image.
 */
package com.obvetor.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {

    /**
     * 点击图片外的监听
     */
    void onOutsidePhotoTap(ImageView imageView);

}
