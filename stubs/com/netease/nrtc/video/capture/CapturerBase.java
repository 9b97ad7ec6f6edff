// Stand-in for the NetEase NRTC SDK's (camera capture) CapturerBase, the base of its video capturers.
package com.netease.nrtc.video.capture;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;

import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.utility.video.VideoUtils;

public abstract class CapturerBase {

    public interface CapturerEventListener {
        void onFirstFrame();

        void onError(String error);

        void onOpening(String cameraId);

        void onClosed();
    }

    public interface CapturerResultCallback {
        void onStarted(boolean frontCamera);

        void onFailed(String error);
    }

    protected Context context;
    protected boolean captureToTexture;
    protected SurfaceTexture surfaceTexture;
    protected CapturerEventListener eventListener;
    protected CapturerResultCallback resultCallback;
    protected CapturerObserver observer;

    protected CapturerObserver getObserver() {
        return observer;
    }

    /** The SDK pixel format of frames converted from an android.graphics.ImageFormat. */
    protected int getPixelFormat(int imageFormat) {
        return imageFormat == ImageFormat.YUV_420_888 ? VideoUtils.FORMAT_I420 : VideoUtils.FORMAT_UNKNOWN;
    }

    public abstract void initialize(Context context, boolean useFrontCam, CapturerEventListener eventListener,
                                    CapturerResultCallback callback);

    public abstract void startCapture(int width, int height, int framerate);

    public abstract void stopCapture();

    public abstract void changeCaptureFormat(int width, int height, int framerate);

    public abstract void setAutoFocus(boolean enable);

    public abstract void setFocus();

    public abstract void setZoom(int zoom);

    public abstract int getCurrentZoom();

    public abstract int getMaxZoom();

    public abstract int setFlash(boolean on);

    public abstract int switchCamera();

    public abstract IVideoCapturer.Type getType();

    public abstract boolean isFrontCamera(String cameraId);
}
