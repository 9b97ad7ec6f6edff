/*
 * Package-private receiver for raw drag, fling and pinch-scale gestures with coordinates.
 */
package com.obvetor.photoview;

interface OnGestureListener {
    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
