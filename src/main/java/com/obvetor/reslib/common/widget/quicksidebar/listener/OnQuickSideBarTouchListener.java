/*
 * Callbacks for a letter being picked, with its position and y coordinate, and for touching
 * starting or stopping.
 */
package com.obvetor.reslib.common.widget.quicksidebar.listener;

public interface OnQuickSideBarTouchListener{

    void onLetterChanged(String letter, int position, float y);

    void onLetterTouching(boolean touching);
}
