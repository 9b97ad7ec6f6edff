/*
 * Callback receiving each scale factor together with its focus x and y.
 */
package com.obvetor.photoview;

public interface OnScaleChangedListener {
    /**
     * 缩放的回调
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
