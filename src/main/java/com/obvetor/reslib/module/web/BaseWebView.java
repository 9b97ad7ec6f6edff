/*
 * Adds only the two constructors a layout or code needs; all behaviour comes from ReedWebView.
 */
package com.obvetor.reslib.module.web;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's bridge web view as layouts and screens name it; all its work is ReedWebView's.
 */
public class BaseWebView extends ReedWebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
