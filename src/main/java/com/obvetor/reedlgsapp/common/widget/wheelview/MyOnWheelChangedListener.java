/*
 * Callback that receives a wheel with its previous and new current item indices.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

/**
 * 滚轮改变监听器
 */
public interface MyOnWheelChangedListener {
    void onChanged(MyWheelView wheel, int oldValue, int newValue);
}
