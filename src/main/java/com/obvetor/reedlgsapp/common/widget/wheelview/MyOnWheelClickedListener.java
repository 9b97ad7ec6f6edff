/*
 * Callback that receives the clicked wheel and the index of its clicked item.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

/**
 * 滚轮被点击监听器
 */
public interface MyOnWheelClickedListener {
    void onItemClicked(MyWheelView wheel, int itemIndex);
}
