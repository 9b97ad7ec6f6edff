/*
 * setTags rebuilds the children from a list, with one styled TextView per text, after passing each
 * text through the optional listener. onMeasure and onLayout run the same line-filling walk: a tag
 * goes on the current line unless it would pass the usable width, and then it starts a new line.
 * Tags and lines are both separated by mSpace. The measure pass sums line heights and keeps the
 * widest line, while the layout pass places each child where that walk puts it.
 */
package com.obvetor.reslib.common.widget.tag;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Shows texts as rounded tags, flowing onto new lines as needed. OnTagsListener may change the
 * text shown for each tag (e.g. pick the current language from a language JSON).
 */
public class TagContainerLayout extends ViewGroup {

    public interface OnTagsListener {
        String onCustomText(String text, int position);
    }

    private OnTagsListener mOnTagsListener;
    /**
     * 6dp, used both between tags on a line and between lines.
     */
    private final int mSpace;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpace = dp(6);
    }

    private int dp(int dp) {
        // The cast truncates, so fractional pixel sizes round down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setOnTagsListener(OnTagsListener onTagsListener) {
        mOnTagsListener = onTagsListener;
    }

    public void setTags(List<String> tags) {
        // Old tags are always dropped; a null list leaves the container empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            // The listener gets the original text and its index, and whatever it returns is shown
            // as is.
            String text = mOnTagsListener != null ? mOnTagsListener.onCustomText(tags.get(i), i) : tags.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(0xFF3F51B5);
            tv.setPadding(dp(8), dp(3), dp(8), dp(3));
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(12));
            bg.setColor(0xFFE8EAF6);
            bg.setStroke(1, 0xFF3F51B5);
            tv.setBackground(bg);
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit nothing wraps, so all tags sit on one line.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A tag is never measured wider than the usable line width.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, bounded ? MeasureSpec.AT_MOST : MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // x > 0 keeps an over-wide tag at the start of a line instead of wrapping again.
            // Example with usable width 200, gap 6 and tags 80, 90 and 50 wide, 30 high: x becomes
            // 86, then 182; 182 + 50 > 200 wraps, giving y = 36 and a total height of 66.
            if (bounded && x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            // Subtracting mSpace removes the gap counted after the last tag on the line.
            width = Math.max(width, x - mSpace);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's coordinates; comparing x + w with it is the measure pass's
        // test shifted by the left padding.
        int maxWidth = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // Uses the same first-on-line exception as onMeasure, so layout breaks lines where
            // measuring did.
            if (x > getPaddingLeft() && x + w > maxWidth) {
                x = getPaddingLeft();
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + mSpace;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
