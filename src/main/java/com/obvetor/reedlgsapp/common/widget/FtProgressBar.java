/*
 * Draws a translucent overlay whose height shrinks as progress rises. Until progress reaches 100,
 * it also draws a percentage label on a darker rounded box at the centre. setProgress clamps the
 * value and invalidates the view. onSizeChanged stores the view size that onDraw and
 * getProgressRectF both read, so anything drawn before the first layout uses a size of zero.
 */
package com.obvetor.reedlgsapp.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class FtProgressBar extends View {

    private Paint BgPaint;
    private Paint TextPaint;

    private int fontSize = 30;
    private int progress;

    private int viewWidth;
    private int viewHeight;

    /**
     * The field initializer runs after the View constructor, so getContext() inside dp2px is
     * already available here.
     */
    private int textPadding = dp2px(10);

    public FtProgressBar(Context context) {
        super(context);
        init();
    }

    public FtProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FtProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        BgPaint = new Paint();
        BgPaint.setColor(0x66000000);
        BgPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        TextPaint = new Paint();
        TextPaint.setTextAlign(Paint.Align.CENTER);
        // fontSize is treated as dp, so the 30 becomes pixels through the screen density.
        TextPaint.setTextSize(dp2px(fontSize));
        TextPaint.setAntiAlias(true);
        TextPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //创建信息显示区域坐标及画笔
        BgPaint.setColor(0x44000000);
        // BgPaint is also used for the label box below, which changes its colour, so the overlay
        // colour is set again at the start of every draw.
        canvas.drawRoundRect(getProgressRectF(), 5, 5, BgPaint);
        // Moving the origin to the view centre lets the label box and text be placed symmetrically
        // around 0,0.
        canvas.translate(viewWidth/2, viewHeight/2);
        if (progress != 100) {
            BgPaint.setColor(0x77000000);
            String progressText = progress + "%";
            Point p = measureText(TextPaint, progressText);
            int w = p.x;
            int h = p.y;
            // The box is the text bounds plus textPadding on every side.
            canvas.drawRoundRect(new RectF(-w/2 - textPadding, -h/2 -textPadding, w/2 + textPadding, h/2 + textPadding), 5, 5, BgPaint);
            // With centre alignment and the baseline at h/2, text of height h sits roughly centred
            // on the origin.
            canvas.drawText(progressText, 0, h/2, TextPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth=w;
        viewHeight=h;
    }

    public RectF getProgressRectF(){
        // The bottom edge is the height scaled by the remaining fraction. For example, a height of
        // 200 at progress 30 gives 200 * 0.7 = 140.
        return new RectF(0, 0, viewWidth, viewHeight * ((100-progress) * 1.0f /100));
    }

    /**
     * Values outside 0..100 are clamped, so 150 becomes 100 and -5 becomes 0. invalidate then
     * schedules a redraw.
     */
    public void setProgress(int progress) {
        if (progress > 100) {
            progress = 100;
        } else if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        invalidate();
    }

    public int dp2px(int dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5 + 0.5, which gives 28.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Returns the size of the tight bounding box of the drawn glyphs, not the advance width of the
     * text.
     */
    public Point measureText(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return new Point(r.width(), r.height());
    }
}
