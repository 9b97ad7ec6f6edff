/*
 * A ViewPager whose swiping can be switched off: touches reach the pager's own paging logic only
 * while noScroll is true, and setCurrentItem always jumps to the page without animation.
 */
package com.obvetor.reedlgsapp.common.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 能够左右滑动的控件，可以控制能否进行滑动
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to false, so swiping is off until setNoScroll(true) is called.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    // 事件拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (noScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false never claims the gesture, so child views keep receiving the touch.
            return false;
        }

    }

    // 事件拦截
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (noScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    // 画面跳转
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }
}
