// Stand-in for BGAQRCode's QRCodeView: the scanner view. The camera is a device, so frames are handed in as
// Bitmaps (onPreviewFrame); while spotting, each frame is decoded and a result goes to the Delegate, as a camera frame would.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private boolean cameraOn, spotting, rectShown, flashOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @return the text of the code in the frame, or null */
    protected abstract String processBitmapData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Only a flag in this stub; the library's startCamera opens the device camera and its preview.
     */
    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        stopSpotAndHiddenRect();
        closeFlashlight();
        cameraOn = false;
    }

    public void startSpot() {
        if (!cameraOn) startCamera();
        spotting = true;
    }

    public void stopSpot() {
        spotting = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        rectShown = true;
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        rectShown = false;
    }

    /**
     * Only a flag here, set while the camera flag is on; the library switches on the camera's
     * torch.
     */
    public void openFlashlight() {
        flashOn = cameraOn;
    }

    public void closeFlashlight() {
        flashOn = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isSpotting() {
        return spotting;
    }

    /**
     * A preview frame from the camera. While spotting, a decoded code stops spotting (call startSpot to scan
     * again) and is reported through the Delegate.
     */
    public void onPreviewFrame(Bitmap frame) {
        if (!cameraOn || !spotting || frame == null) return;
        String result = processBitmapData(frame);
        if (result != null && !result.isEmpty()) {
            spotting = false;
            if (mDelegate != null) mDelegate.onScanQRCodeSuccess(result);
        }
    }
}
