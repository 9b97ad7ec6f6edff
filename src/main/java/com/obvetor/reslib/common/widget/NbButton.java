/*
 * mLoading drives the spinning arc in onDraw. mWidth keeps the width from before shrinking so
 * regainBackground can restore it, and mShrinkAnimator is kept so the shrink can be cancelled. The
 * order is startAnim, then gotoNew or regainBackground.
 */
package com.obvetor.reslib.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Login button: startAnim() shrinks it to a circle with a turning arc while the request runs,
 * gotoNew() grows it before the next screen, regainBackground(text) brings the button back.
 */
public class NbButton extends AppCompatButton {
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * While true, onDraw keeps scheduling a redraw about every 16 ms to turn the arc.
     */
    private boolean mLoading;
    private int mWidth;
    private float mAngle;
    private ValueAnimator mShrinkAnimator;

    public NbButton(Context context) {
        this(context, null);
    }

    public NbButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(4);
        mArcPaint.setColor(0xFFFFFFFF);
    }

    public void startAnim() {
        // A second call while loading is ignored, so the remembered width is not overwritten by
        // the shrunken one.
        if (mLoading) {
            return;
        }
        mLoading = true;
        mWidth = getWidth();
        setEnabled(false);
        setText("");
        // Animates the layout width from its current value down to the height, for example 600 to
        // 120 px, leaving the button as wide as it is tall.
        ValueAnimator animator = ValueAnimator.ofInt(mWidth, getHeight());
        mShrinkAnimator = animator;
        animator.addUpdateListener(a -> resize((int) a.getAnimatedValue()));
        animator.setDuration(300).start();
    }

    public void gotoNew() {
        // Clearing the flag ends the arc redraw loop; the scale-up grows the view around its
        // pivot.
        mLoading = false;
        animate().scaleX(30).scaleY(30).setDuration(300).start();
    }

    public void regainBackground(String text) {
        mLoading = false;
        // Both animations are cancelled before the size is reset, or a running shrink would keep
        // overwriting the width.
        animate().cancel();
        if (mShrinkAnimator != null) {
            mShrinkAnimator.cancel();
        }
        setScaleX(1);
        setScaleY(1);
        // mWidth is 0 when startAnim never ran; the layout width is then left alone.
        if (mWidth > 0) {
            resize(mWidth);
        }
        setText(text);
        setEnabled(true);
    }

    private void resize(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params the view is not in a layout yet, so the resize is skipped.
        if (lp != null) {
            lp.width = width;
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            // The arc's radius is a quarter of the height, centred in the view; for example,
            // height 120 gives a 60 px square box.
            float r = getHeight() / 4f;
            mArcRect.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
            canvas.drawArc(mArcRect, mAngle, 270, false, mArcPaint);
            // Each frame moves the start angle 10 degrees and wraps at 360, so one full turn takes
            // 36 frames.
            mAngle = (mAngle + 10) % 360;
            postInvalidateDelayed(16);
        }
    }
}
