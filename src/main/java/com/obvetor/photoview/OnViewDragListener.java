/*
 * One-method callback reporting each drag step as dx and dy offsets.
 */
package com.obvetor.photoview;

public interface OnViewDragListener {
    /**
     * 拖动的回调
     */
    void onDrag(float dx, float dy);
}
