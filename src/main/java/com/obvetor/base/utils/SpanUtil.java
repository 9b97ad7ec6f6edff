/*
 * Builds styled text in a single builder. append records where the new piece starts, and each
 * styling call spans from that start to the current end, so styles apply to the most recent append
 * only.
 */
package com.obvetor.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Fluent SpannableStringBuilder: each set... call styles the text appended just before it.
 */
public class SpanUtil {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;

    public SpanUtil append(CharSequence text) {
        // The start is taken before appending, so a null text leaves an empty range and the styles
        // attached next cover nothing.
        mStart = mBuilder.length();
        mBuilder.append(text == null ? "" : text);
        return this;
    }

    /** Font size in pixels. */
    public SpanUtil setFontSize(int size) {
        return setFontSize(size, false);
    }

    public SpanUtil setFontSize(int size, boolean isDp) {
        return setSpans(new AbsoluteSizeSpan(size, isDp));
    }

    public SpanUtil setForegroundColor(int color) {
        return setSpans(new ForegroundColorSpan(color));
    }

    public SpanUtil setSpans(Object... spans) {
        for (Object span : spans) {
            // EXCLUSIVE_EXCLUSIVE keeps spans from growing over text appended later; several set
            // calls after one append stack their spans on the same range.
            mBuilder.setSpan(span, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder create() {
        // Returns the live builder, so later appends change text that has already been handed out.
        return mBuilder;
    }
}
