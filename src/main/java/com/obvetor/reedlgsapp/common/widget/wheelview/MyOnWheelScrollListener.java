package com.obvetor.reedlgsapp.common.widget.wheelview;

/**
 * 滚轮滚动监听器
 */
public interface MyOnWheelScrollListener {
    /**
     * 开始滚动
     * @param wheel
     */
    void onScrollingStarted(MyWheelView wheel);

    /**
     * 结束滚动
     * @param wheel
     */
    void onScrollingFinished(MyWheelView wheel);
}
