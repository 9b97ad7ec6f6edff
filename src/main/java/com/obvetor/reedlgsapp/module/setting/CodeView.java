/*
 * Draws a fixed-length code entry, six characters by default, as evenly spaced cells. onDraw
 * splits the width into textLength cells with vertical lines and centres one character in each
 * filled cell. The constructor reads colours, sizes and length from the CodeView styleable, limits
 * input to textLength with a LengthFilter and builds both paints. onTextChanged records the length
 * and redraws.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;

public class CodeView extends TextView {
    /**
     * 分割线的颜色
     */
    private int splitLineColor = 0xff000000;
    /**
     * 分割线的宽度
     */
    private int splitLineWidth = dp2px(3);
    /**
     * 输入内容的长度
     */
    private int textLength = 6;
    /**
     * 画笔
     */
    private Paint splitLinePaint;
    private Paint textPaint;
    /**
     * 字体的大小
     */
    private int textSize = sp2px(30);
    /**
     * 字体的颜色
     */
    private int textColor = 0xff000000;
    /**
     * 当前文本的长度
     */
    private int currentTextLength;

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes missing from the XML keep the field defaults above, which the field
        // initializers have already converted to pixels from the display density.
        TypedArray params = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CodeView, 0, 0);
        splitLineColor = params.getColor(R.styleable.CodeView_splitLineColor, splitLineColor);//分割线色
        splitLineWidth = (int) params.getDimension(R.styleable.CodeView_splitLineWidth, splitLineWidth);//分割线宽
        textLength = params.getInteger(R.styleable.CodeView_textLength, textLength);//输入长度
        textSize = (int) params.getDimension(R.styleable.CodeView_usedTextSize, textSize);//字体大小
        textColor = params.getColor(R.styleable.CodeView_usedTextColor, textColor);//字体颜色
        params.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});//限制输入长度
        init();
    }

    private void init() {
        splitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        splitLinePaint.setColor(splitLineColor);
        splitLinePaint.setStrokeWidth(splitLineWidth);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * 绘制分割线和字体
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only these lines and characters appear, not the normal
        // TextView text.
        int width = getWidth();//控件宽度
        int height = getHeight();//控件高度
        // Integer maths places line i at width*i/textLength; with width 600 and length 6, lines
        // fall at 100, 200, 300, 400 and 500, so five lines make six cells.
        for (int i = 1; i < textLength; i++) {//绘制分割线
            float x = width * i / textLength;
            canvas.drawLine(x, 0, x, height, splitLinePaint);
        }
        String text = getText().toString();//获取文本
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centres the glyph vertically: with height 120, ascent -40 and descent 10, the baseline
        // is 60 - 10 + 25 = 75.
        float baseline = getHeight() / 2 - fontMetrics.descent + (fontMetrics.descent - fontMetrics.ascent) / 2;
        // Half a cell, so each character sits at its cell centre; with width 600 it is 50, giving
        // x = 50, 150, 250 and so on.
        int offset = width / textLength / 2;
        for (int i = 0; i < currentTextLength; i++) {//绘制文本
            int x = width * i / textLength + offset;//X
            canvas.drawText(text.substring(i, i + 1), x, baseline, textPaint);//Y
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // The length is cached for onDraw's loop, and the LengthFilter keeps it at most
        // textLength.
        currentTextLength = text.toString().length();
        invalidate();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 2.0 gives 6.5,
     * truncated to 6.
     */
    private int dp2px(float dpVal) {
        return (int) (dpVal * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp2px(float spVal) {
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
