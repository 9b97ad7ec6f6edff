/*
 * Subclasses TextView only to switch on inter-word justification at construction time.
 */
package com.obvetor.reedlgsapp.common.widget;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose lines are justified to both edges (where the platform supports it).
 */
public class XRTextView extends TextView {

    public XRTextView(Context context) {
        // Delegates to the two-argument constructor so both creation paths apply the
        // justification.
        this(context, null);
    }

    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Justification exists only from API 26 (O); older devices show ordinary ragged text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }
}
