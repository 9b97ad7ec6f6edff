/*
 * Draws an animated chart centered in the view: a ring of colored arcs, a bent leader line per
 * color with a label, a count in the center and wrapping description text. onSizeChanged derives
 * all geometry from the view size. notifyChange runs animValue from 0 to 2, where 0–1 grows the
 * ring and 1–2 grows the lines and counts the number up. Labels and numbers come from the adapter.
 * dispatchTouchEvent implements click and long-press detection by itself.
 */
package com.obvetor.reslib.common.widget.rc;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obvetor.base.utils.log.FLog;

public class LeadsView extends View {
    float ringPathWidth;
    float validWidth;
    float validHeight;
    float viewHeight;
    float viewWidth;
    float radius;
    float ring2bactch;
    float batchPathWidth;
    float slashWidth;
    float lineWidth;
    float batchTextSize;
    float mainTextSize;
    TextPaint textPaint;
    Paint drawPaint;
    //色环颜色 有多少种颜色，就会有多少个数据
    int[] colors = {0xffe83855, 0xffffb43d, 0xff34b5ef};
    //用于计算数据的起始角度，可以根据数据设置
    float[] pathAngles = {125f, 305f, 55f};
    //每个部分的角度，等分，根据数据可以进行不等分的设置
    int ANGLE = 360 / colors.length;
    //开始的角度
    int START_ANGLE = 100;
    //圆心是(0,0)点
    int CENTERX = 0;
    int CENTERY = 0;
    /**
     * A finger drift of more than 20px on either axis counts as a move and cancels the pending
     * long press.
     */
    private static final int TOUCH_SLOP = 20;
    private static final long longClickTime = 10000L;
    private int mLastMotionX;
    private int mLastMotionY;
    private boolean isMoved;
    //动画进度 0~1画环，1~2画线和文字
    private float animValue = 0;
    /**
     * This default adapter returns zero and empty strings, so drawing works before
     * setLeadsViewAdapter is called.
     */
    private LeadsViewAdapter leadsViewAdapter = new LeadsViewAdapter() {
        @Override
        public String getBatchText(int position) {
            return "";
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public String getDescText() {
            return "";
        }
    };
    private boolean isLongClick = false;
    private long downTime = 0;

    public LeadsView(Context context) {
        super(context);
        initView();
    }

    public LeadsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeadsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        drawPaint = new Paint();
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int aHBT = MeasureSpec.getMode(widthMeasureSpec);
        int aHBS = MeasureSpec.getSize(widthMeasureSpec);
        int aVBT = MeasureSpec.getMode(heightMeasureSpec);
        // With an exact width and a wrap or unspecified height, the height becomes half the width,
        // for example 800 wide gives 400 high.
        if (aHBT == MeasureSpec.EXACTLY && (aVBT == MeasureSpec.AT_MOST || aVBT == MeasureSpec.UNSPECIFIED)) {
            setMeasuredDimension(aHBS, aHBS / 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        validHeight = Math.min(viewWidth, viewHeight) / 2;
        validWidth = validHeight / 2;
        radius = 0.9f * validHeight / 2;
        ringPathWidth = radius / 12f;
        batchPathWidth = (ringPathWidth / 6f) < 0 ? 1 : (ringPathWidth / 6f);
        ring2bactch = radius / 3f;
        slashWidth = radius / 4f;
        lineWidth = radius;
        batchTextSize = radius / 5f;
        mainTextSize = radius / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moving the origin to the view center is what lets CENTERX and CENTERY stay at 0 in every
        // draw method.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawArcRing(canvas);
        drawLins(canvas);
        drawMainText(canvas);
    }


    private void drawMainText(Canvas canvas) {
        // The main text appears only in the second half of the animation, where animValue 1..2
        // maps to progress 0..1.
        float progress = animValue >= 1 ? animValue - 1 : 0;
        if (progress <= 0) {
            return;
        }

        if (leadsViewAdapter != null) {
            textPaint.setTextSize(mainTextSize);
            textPaint.setTypeface(Typeface.DEFAULT);
            float height1 = measureTextHeight(leadsViewAdapter.getCount() + "", textPaint);
            // The number counts up with progress, for example a count of 50 shows 25 at progress
            // 0.5. It sits above the center by the digit height divided by 2.5.
            canvas.drawText((int) (leadsViewAdapter.getCount() * progress) + "", 0, -height1 / 2.5f, textPaint);
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(mainTextSize / 3 * 1.5f);

            // The layout wraps at 1.5 × radius and is drawn with its top-left at the translated
            // origin, so the description starts at the ring center and flows right and down.
            StaticLayout staticLayout = new StaticLayout(leadsViewAdapter.getDescText(), textPaint, (int) (radius * 1.5f), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
            canvas.save();
            // 绘制
            staticLayout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawLins(Canvas canvas) {
        float progress = animValue >= 1 ? animValue - 1 : 0;
        if (progress <= 0) {
            return;
        }
        if (leadsViewAdapter != null) {
            drawPaint.setStrokeWidth(batchPathWidth);

            for (int i = 0; i < colors.length; i++) {
                int color = colors[i];
                drawPaint.setColor(color);
                textPaint.setTextSize(batchTextSize);
                float x = 0, y = 0;
                // The leader starts radius + ring2bactch out from the center along pathAngles[i]
                // degrees. Because canvas y points down, angles turn clockwise.
                x = (float) (Math.cos(Math.toRadians(pathAngles[i])) * (radius + ring2bactch));
                y = (float) (Math.sin(Math.toRadians(pathAngles[i])) * (radius + ring2bactch));

                float lastX = (float) (Math.cos(Math.toRadians(pathAngles[i])) * (radius + ring2bactch + slashWidth));
                float lastY = (float) (Math.sin(Math.toRadians(pathAngles[i])) * (radius + ring2bactch + slashWidth));

                // The horizontal segment runs lineWidth further away from the center. At 125°, for
                // example, lastX is negative, so the line extends left.
                float egex = lastX < 0 ? lastX - lineWidth : lastX + lineWidth;
                Path p = new Path();
                p.moveTo(x, y);
                p.lineTo(lastX, lastY);
                p.lineTo(egex, lastY);
                PathMeasure pMeasure = new PathMeasure(p, false);
                Path dstPath = new Path();
                dstPath.lineTo(0, 0);
                // Only the fraction progress of the full path length is copied, so the slash and
                // then the horizontal part appear to grow outward.
                pMeasure.getSegment(0, pMeasure.getLength() * progress, dstPath, true);
                canvas.drawPath(dstPath, drawPaint);
                // The label is centered over the horizontal segment, half a text size above it.
                canvas.drawText(leadsViewAdapter.getBatchText(i), (egex + lastX) / 2, lastY - batchTextSize / 2, textPaint);
            }
        }
    }

    //画环
    private void drawArcRing(Canvas canvas) {
        // The ring fills during animValue 0..1 and then stays complete.
        float progress = animValue >= 1 ? 1 : animValue;
        drawPaint.setStrokeWidth(ringPathWidth);
        RectF rectF = new RectF(CENTERX - radius, CENTERY - radius, CENTERX + radius, CENTERY + radius);
        for (int i = 0; i < colors.length; i++) {
            int color = colors[i];
            drawPaint.setColor(color);
            // With three colors, ANGLE is 120, so the arcs start at 100°, 220° and 340° and each
            // sweeps up to 120°.
            canvas.drawArc(rectF, START_ANGLE + i * ANGLE, ANGLE * progress, false, drawPaint);
        }
        drawPaint.setColor(colors[0]);
        // The first color is drawn again last, over at most half its sweep (60°), so it lies on
        // top where the last arc's round cap reaches 460°, which is the same point as 100°.
        canvas.drawArc(rectF, START_ANGLE, ANGLE * progress < (ANGLE / 2) ? ANGLE * progress : ANGLE / 2, false, drawPaint);
    }

    public void setLeadsViewAdapter(LeadsViewAdapter adapter) {
        // The new adapter is used on the next draw; notifyChange replays the animation with it.
        this.leadsViewAdapter = adapter;
    }

    //测量文字的高度
    private float measureTextHeight(String msg, Paint paint) {
        Rect rect = new Rect();
        // The height comes from the glyph bounds of the given text, not from font metrics.
        paint.getTextBounds(msg, 0, msg.length(), rect);
        return (rect.height());
    }


    //外部调用这个方法去触发动画绘制
    public void notifyChange() {
        // Each call starts a new one-second animator from 0 to 2 that sets animValue and redraws
        // on every frame.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 2f);
        valueAnimator.setDuration(1000);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }


    /**
     * Posted on ACTION_DOWN. Setting isLongClick stops the later ACTION_UP from also firing a
     * click.
     */
    private Runnable mLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            performLongClick();
            isLongClick = true;
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                // The long press fires only if the finger stays down, without a move, for 10
                // seconds.
                postDelayed(mLongPressRunnable, 10000);
                break;
            case MotionEvent.ACTION_MOVE:
                // isMoved makes the first move beyond the slop the only one that cancels, and it
                // also blocks the click on release.
                if (!isMoved && (Math.abs(mLastMotionX - x) > TOUCH_SLOP || (Math.abs(mLastMotionY - y) > TOUCH_SLOP))) {
                    //发生移动
                    FLog.d("发生移动");
                    removeCallbacks(mLongPressRunnable);
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Cancel drops the pending long click like up does, but only up can fire a
                // click.
                removeCallbacks(mLongPressRunnable);
                if (ev.getAction() == MotionEvent.ACTION_UP && !isLongClick && !isMoved) {
                    performClick();
                }
                // Reset here so the next gesture starts without the long-click flag.
                isLongClick = false;
                break;
        }
        // super is never called, so onTouchEvent and any OnTouchListener are not run. Clicks come
        // only from the performClick and performLongClick calls in this method.
        return true;
    }

    /**
     * getCount feeds the center number, getDescText the wrapping text, and getBatchText is called
     * with each index from 0 up to colors.length − 1.
     */
    public interface LeadsViewAdapter {
        int getCount();

        String getDescText();

        String getBatchText(int position);
    }


}
