// Stand-in for the live UI module's ExtendTextView: a text view that reports taps on its compound drawables (0 left, 1 top, 2 right, 3 bottom).
package com.pelvador.uilibs.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class ExtendTextView extends TextView {
    private DrawableClickListener listener;

    public ExtendTextView(Context context) {
        super(context);
    }

    public ExtendTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] d = getCompoundDrawables();
            float x = event.getX(), y = event.getY();
            int position = -1;
            if (d[0] != null && x <= getPaddingLeft() + d[0].getBounds().width()) position = 0;
            else if (d[2] != null && x >= getWidth() - getPaddingRight() - d[2].getBounds().width()) position = 2;
            else if (d[1] != null && y <= getPaddingTop() + d[1].getBounds().height()) position = 1;
            else if (d[3] != null && y >= getHeight() - getPaddingBottom() - d[3].getBounds().height()) position = 3;
            if (position >= 0) {
                listener.onDrawableClick(position);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface DrawableClickListener {
        void onDrawableClick(int position);
    }
}
