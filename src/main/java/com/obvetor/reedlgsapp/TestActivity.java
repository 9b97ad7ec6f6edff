/*
 * Test screen that finds the capture view in its layout and sets that view's camera draw mode to
 * 2.
 */
package com.obvetor.reedlgsapp;

import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.pelvador.push.VHVideoCaptureView;

public class TestActivity extends BaseTitleActivity {


    private VHVideoCaptureView captureView;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_test;
    }

    @Override

    protected void initBodyUI() {
        captureView = (VHVideoCaptureView) findViewById(R.id.capView);
        captureView.setCameraDrawMode(2);
    }
}
