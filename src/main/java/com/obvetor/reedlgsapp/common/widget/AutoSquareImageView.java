/*
 * Image view that always measures as a square, using the smaller of the two sizes the parent
 * passes down as its side.
 */
package com.obvetor.reedlgsapp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoSquareImageView extends ImageView {
    public AutoSquareImageView(Context context) {
        super(context);
    }

    public AutoSquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Sizes are read without checking the spec mode. A width of 400 and a height of 300 give
        // 300 by 300, and an UNSPECIFIED spec carrying size 0 gives 0.
        int d = Math.min(w, h);
        setMeasuredDimension(d, d);
    }
}
