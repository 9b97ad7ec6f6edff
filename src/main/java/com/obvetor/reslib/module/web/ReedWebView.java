/*
 * A BridgeWebView that swallows long presses and tells Cpa whenever it is attached to or detached
 * from a window.
 */
package com.obvetor.reslib.module.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obvetor.bridge.widget.BridgeWebView;
import com.pellator.uplib.Cpa;

public class ReedWebView extends BridgeWebView {
    public ReedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ReedWebView(Context context) {
        super(context);
        init();
    }

    /**
     * Both constructors call this; returning true consumes the long press, so the WebView's own
     * long-press handling does not run.
     */
    private void init(){
        //禁止长按
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Cpa.onWebCreate(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Cpa.onWebDetroy(this);
    }
}
