/*
 * Image view that passes the width spec to AppCompatImageView for both dimensions, so its height
 * is measured from the width.
 */
package com.obvetor.reedlgsapp.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An EXACTLY width of 300 also becomes an EXACTLY height of 300, giving 300 by 300. Under
        // other modes, the superclass still sizes from the image content within that limit.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
