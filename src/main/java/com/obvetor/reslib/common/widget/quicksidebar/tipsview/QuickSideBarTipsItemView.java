/*
 * Draws a filled circle the width of the view with the text centred in it, and nothing when the
 * text is empty. setText turns null into "" and redraws.
 */
package com.obvetor.reslib.common.widget.quicksidebar.tipsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round bubble showing the letter touched on the quick side bar; as tall as it is wide.
 */
public class QuickSideBarTipsItemView extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mText = "";

    public QuickSideBarTipsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(0xCC1E88E5);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored; under an UNSPECIFIED width the size may be 0, leaving the
        // bubble invisible.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            return;
        }
        float r = getWidth() / 2f;
        canvas.drawCircle(r, r, r, mBgPaint);
        // Text size equals the radius; the baseline r - (ascent + descent) / 2 centres the glyphs
        // vertically, e.g. ascent -30 and descent 8 put it at r + 11.
        mTextPaint.setTextSize(r);
        canvas.drawText(mText, r, r - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
    }
}
