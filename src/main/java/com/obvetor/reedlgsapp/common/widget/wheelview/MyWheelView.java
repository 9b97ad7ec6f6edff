/*
 * Keeps a current index and a pixel drag offset. onDraw places rows around the centre slot using
 * both values. A touch drag changes only the offset, and release converts it into whole rows
 * through setCurrentItem, which clamps the index, resets the offset and notifies the changing
 * listeners. Rows are built anew from the adapter on every draw.
 */
package com.obvetor.reedlgsapp.common.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel: the rows come from a MyWheelViewAdapter, the centre row is the current
 * item, a drag scrolls and snaps to the nearest row, and changing listeners hear every change.
 */
public class MyWheelView extends View {

    private MyWheelViewAdapter adapter;
    /**
     * Default number of rows the wheel is measured for.
     */
    private int visibleItems = 5;
    /**
     * Index into the adapter's items, kept in 0..count-1 by setCurrentItem.
     */
    private int currentItem;
    /**
     * Pixels dragged since the touch went down; positive values move the rows up toward later
     * items.
     */
    private float scrollY;
    private float lastY;
    private final List<MyOnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint linePaint = new Paint();

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setVisibleItems(int count) {
        // At least one row is always measured, even for zero or negative counts.
        visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void setViewAdapter(MyWheelViewAdapter adapter) {
        this.adapter = adapter;
        // Only the drag offset is reset; currentItem keeps its value even if the new adapter has
        // fewer items.
        scrollY = 0;
        invalidate();
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // An empty or missing adapter leaves the index and offset unchanged.
        if (count == 0) return;
        // Clamped to the data; for example, with 10 items an index of 12 becomes 9 and -2 becomes
        // 0.
        index = Math.max(0, Math.min(count - 1, index));
        scrollY = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy so a listener may add listeners during the callback. Listeners
            // fire only when the index really changes.
            for (MyOnWheelChangedListener l : new ArrayList<>(changingListeners)) l.onChanged(this, old, index);
        }
        invalidate();
    }

    private int itemHeight() {
        // Each row is 40dp, converted to pixels for this device.
        return (int) (40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses visibleItems rows of natural height unless the parent's spec limits or
        // fixes it.
        int height = resolveSize(itemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = itemHeight();
        // Top edge of the centre slot, which the two divider lines frame.
        float centreTop = (getHeight() - h) / 2f;
        canvas.drawLine(0, centreTop, getWidth(), centreTop, linePaint);
        canvas.drawLine(0, centreTop + h, getWidth(), centreTop + h, linePaint);
        if (adapter == null) return;
        // One extra row beyond half on each side; for example, 5 visible rows draw from current-3
        // to current+3, so rows sliding in during a drag are already drawn.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // No cached view is passed, so the adapter builds new row views on each draw.
            View item = adapter.getItem(i, null, null);
            if (item == null) continue;
            item.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            item.layout(0, 0, getWidth(), h);
            // Each row is offset from the centre by its distance in rows, then shifted by the live
            // drag.
            float top = centreTop + (i - currentItem) * h - scrollY;
            item.setAlpha(i == currentItem ? 1f : 0.5f);
            canvas.save();
            canvas.translate(0, top);
            item.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || !isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging the finger up makes lastY - y positive, which increases scrollY and
                // shows later items.
                scrollY += lastY - event.getY();
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearest row; for example, with 120 px rows a 100 px drag rounds
                // 0.83 to 1 and moves one item forward. The clamp in setCurrentItem handles drags
                // past either end.
                setCurrentItem(currentItem + Math.round(scrollY / itemHeight()));
                // Reset here as well, because setCurrentItem returns early for an empty adapter
                // without clearing the offset.
                scrollY = 0;
                invalidate();
                break;
        }
        return true;
    }
}
