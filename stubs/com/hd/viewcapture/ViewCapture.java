// Stand-in for com.hd.viewcapture.ViewCapture: entry point that captures a view (a whole scroll or web page) to a Bitmap.
package com.hd.viewcapture;

import android.view.View;

public final class ViewCapture {

    private ViewCapture() {
    }

    public static CaptureManager with(View view) {
        return new CaptureManager(view);
    }
}
