// Stand-in for the live UI module's CircleView (raise-hand button): a plain text view showing the count.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CircleView extends TextView {
    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextAndInvalidate(int number) {
        setText(String.valueOf(number));
    }
}
