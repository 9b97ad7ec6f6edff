/*
 * A GridView whose height is measured without the parent's limit, so every row is laid out and the
 * full content height is reported.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MeetingNameGridView extends GridView {
        public MeetingNameGridView(Context context) {
            super(context);
        }

        public MeetingNameGridView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MeetingNameGridView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }


        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the
            // largest size that still fits.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
}
