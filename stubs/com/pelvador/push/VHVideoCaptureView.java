// Stand-in for the live SDK's camera capture view: a plain View that keeps its settings; no camera here.
package com.pelvador.push;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VHVideoCaptureView extends View {
    private int cameraDrawMode;
    private boolean filterEnable;
    private int beautyLevel;

    public VHVideoCaptureView(Context context) {
        super(context);
    }

    public VHVideoCaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraDrawMode(int mode) {
        cameraDrawMode = mode;
    }

    public void setFilterEnable(boolean enable) {
        filterEnable = enable;
    }

    public void setBeautyLevel(int level) {
        beautyLevel = level;
    }
}
