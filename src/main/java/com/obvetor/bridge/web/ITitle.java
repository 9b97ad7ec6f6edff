/*
 * Title-bar operations a screen exposes: center title text and style, left text and up to two left
 * icons with click listeners, bar visibility, a replacement center view, and background colors for
 * root, bar and body.
 */
package com.obvetor.bridge.web;

import android.view.View;

public interface ITitle {
    void setTitleText(String text);

    /**
     * unit is a TypedValue unit constant, as TextView.setTextSize expects.
     */
    void setTitleTextSize(int unit, float size);

    void setTitleTextColor(int color);

    void setTitleColor(int color);

    void setLeftText(String text);

    void setLeftTextColor(int color);

    void setLeftTextSize(int unit, int size);

    void setLeftIconListener(View.OnClickListener onClickListener);

    void setLeftTextListener(View.OnClickListener onClickListener);

    void setLeftIcon(int resId);

    void setLeftIcon2(int resId);

    void setLeftIcon2Listener(View.OnClickListener onClickListener);

    void setTitleVisibility(int visibility);

    int getTitleVisibility();

    void setTitleContentView(View titleContentView);

    void setProgressBar(int progressBar);

    void setRootBgColor(int color);

    void setBarBgColor(int color);

    void setBodyBgColor(int color);
}
