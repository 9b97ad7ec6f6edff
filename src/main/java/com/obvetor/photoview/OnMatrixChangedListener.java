/*
 * One-method callback that is handed a RectF whenever the matrix changes.
 */
package com.obvetor.photoview;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    /**
     * 当矩阵（缩放，位移或者旋转）改变时的监听
     */
    void onMatrixChanged(RectF rect);

}
