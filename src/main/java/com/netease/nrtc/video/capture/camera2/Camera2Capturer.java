/*
 * Captures frames from an Android camera through the Camera2 API and hands each one to the
 * observer as an I420 byte array, with its size, rotation, frame rate and facing. startCapture
 * picks a camera and posts setupAndOpenCamera to a private camera HandlerThread. That method picks
 * a size and fps range and opens the device; onOpened builds the output surface and session, and
 * onConfigured starts the repeating request and marks the capturer ready. The starting and
 * switching flags, guarded by cameraLock, coordinate start, switch, stop and the error path, which
 * retries the open with a delay. Zoom, flash and focus changes are posted to the camera thread and
 * update the shared request builder.
 */
package com.netease.nrtc.video.capture.camera2;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AndroidException;
import android.util.Pair;
import android.util.Range;
import android.util.Size;
import android.view.Surface;

import com.netease.nrtc.base.Resolution;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.thread.ThreadUtils;
import com.netease.nrtc.engine.core.AppContext;
import com.netease.nrtc.sdk.common.IVideoCapturer;
import com.netease.nrtc.utility.video.VideoUtils;
import com.netease.nrtc.video.capture.CapturerBase;
import com.netease.nrtc.video.capture.CapturerObserver;
import com.netease.nrtc.video.capture.FormatSelector;
import com.netease.nrtc.video.capture.format.CaptureFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class Camera2Capturer extends CapturerBase implements SurfaceTexture.OnFrameAvailableListener,
        ImageReader.OnImageAvailableListener {

    private static final String TAG = "Camera2Capturer";

    private String cameraId;
    /**
     * Characteristics of the camera being opened, loaded in setupAndOpenCamera; the session setup,
     * stabilization, focus and zoom code all read it.
     */
    CameraCharacteristics cameraCharacteristics;
    private ImageReader imageReader;
    /**
     * One builder shared by every control. Zoom, flash and the focus trigger each change it, and
     * updateRepeatingRequest rebuilds from it, so settings build up across calls.
     */
    CaptureRequest.Builder requestBuilder;
    /**
     * Snapshot most recently sent as the repeating request; setFocus reads its AF mode rather than
     * the builder.
     */
    private CaptureRequest lastRequest;
    private CameraCaptureSession captureSession;
    private CameraDevice cameraDevice;
    /**
     * Either 1 or 1000. Multiplying a reported fps range by it gives thousandths of a frame per
     * second, and dividing captureFormat by it gives the device's own units back.
     */
    int fpsMultiplier;

    private boolean useFrontCamera;
    /**
     * Size passed to startCapture; the chosen previewSize may differ from it.
     */
    private Resolution requestedSize;
    /**
     * Output size picked from the camera's supported sizes; it sizes the ImageReader or
     * SurfaceTexture.
     */
    private Resolution previewSize;
    /**
     * Frame rate in whole fps; it is compared against fps ranges scaled by 1000.
     */
    private int requestedFps;
    /**
     * Whole frames per second, taken from captureFormat.maxFps / 1000, and reported with each
     * frame.
     */
    private int frameRate;
    /**
     * Sensor orientation, passed as the rotation of every delivered frame.
     */
    private int sensorOrientation;
    /**
     * Output format picked by chooseCameraId: 35 in byte-buffer mode, 0 when capturing to a
     * texture.
     */
    private int imageFormat;
    /**
     * Direct buffer reused across frames. It is reallocated only when a frame needs more room, and
     * dropped on teardown.
     */
    private ByteBuffer frameBuffer;
    /**
     * Reset each time the camera becomes ready, so onFirstFrame fires once per start or switch.
     */
    boolean firstFrameReported = false;

    private CameraManager cameraManager;
    /**
     * Handler on cameraThread. It is null before the first start and after stopCapture, and the
     * control methods check it under cameraLock to tell whether capture is running.
     */
    Handler cameraHandler;
    /**
     * Guards the lifecycle state. It is also the monitor stopCapture waits on until starting
     * clears; the ready and error tasks call notifyAll on it.
     */
    final Object cameraLock = new Object();
    /**
     * Set to 3 by startCapture and to 1 by a switch, and lowered by one on each error. stopCapture
     * sets it to 0 so that a pending start gives up instead of retrying.
     */
    private int startAttemptsLeft;
    /**
     * True from the moment an open is scheduled until the camera is ready or the last attempt
     * fails.
     */
    boolean starting;
    /**
     * True while a switch is in progress, so its outcome goes to the result callback.
     */
    boolean switching;
    private boolean flashSupported = false;
    /**
     * Chosen fps range, in thousandths of a frame per second (30 fps is 30000).
     */
    CaptureFormat captureFormat;
    /**
     * Runs on the main looper and is used only for the open timeout.
     */
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HandlerThread cameraThread;
    /**
     * Created when the camera becomes ready and fed one onFrame per image; stopped on teardown.
     */
    FrameMonitor frameMonitor;
    int status = 0;
    /**
     * Posted by scheduleCameraOpen and removed in onConfigured or onCameraError. If it fires, the
     * stalled open goes through the same retry path as any other error.
     */
    final Runnable openTimeoutTask = new Runnable() {
        @Override
        public final void run() {
            onCameraError("Camera failed to start within timeout.");
        }
    };

    /**
     * openCamera is given cameraHandler, so these callbacks run on the camera thread.
     */
    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {

        @Override
        public final void onOpened(CameraDevice device) {
            cameraDevice = device;
            // Building the session right away keeps device open and session setup on the same
            // thread.
            createCaptureSession();
        }

        @Override
        public final void onDisconnected(CameraDevice camera) {
            camera.close();
            // The field is cleared only if it still refers to this device, so a late callback from
            // an old device does not drop a newer one. The error path then tears down and may
            // retry.
            if (cameraDevice == camera) {
                cameraDevice = null;
            }
            onCameraError("camera disconnected");
        }

        @Override
        public final void onError(CameraDevice camera, int error) {
            camera.close();
            if (cameraDevice == camera) {
                cameraDevice = null;
            }
            onCameraError("camera error: " + error);
        }

        @Override
        public final void onClosed(CameraDevice camera) {
            // Also fires after stopCaptureInternal closes the device, so every close, requested or
            // not, reaches the listener.
            super.onClosed(camera);
            onCameraClosed();
        }
    };

    /**
     * Zoom ratios in percent, indexed by zoom level; null when the camera reports no usable
     * digital zoom.
     */
    private ArrayList<Float> zoomRatios;
    private int currentZoom;
    private int maxZoom;
    /**
     * Sensor active area; crop rectangles for zoom are computed from its width and height.
     */
    private Rect activeArraySize;
    private Size pixelArraySize;

    /**
     * Used for the repeating request and for the one-shot focus capture; both overrides only defer
     * to the base class.
     */
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
            super.onCaptureCompleted(session, request, result);
        }

        @Override
        public final void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            super.onCaptureFailed(session, request, failure);
        }
    };

    @Override
    public final void startCapture(int width, int height, int framerate) {
        if (context == null) {
            throw new RuntimeException("Camera2Capturer must be initialized before calling startCapture.");
        }
        synchronized (cameraLock) {
            // A second call while a start is in progress or a session exists does nothing but log.
            if (starting || captureSession != null) {
                Trace.warn(TAG, "Capture is starting or started");
                return;
            }
            // The camera thread exists before a camera is chosen, since onCameraError posts to it.
            if (cameraThread == null) {
                cameraThread = new HandlerThread("camera2-capturer");
                cameraThread.start();
                cameraHandler = new Handler(cameraThread.getLooper());
            }
            // A null exclusion lets any camera with the requested facing be picked.
            Pair<String, Integer> chosenCamera = chooseCameraId(useFrontCamera, null);
            if (chosenCamera == null) {
                // starting is still false here, so the error task neither retries nor calls
                // notifyCapturerStarted(false); the failure reaches only eventListener.onError.
                onCameraError("No available camera");
                return;
            }
            cameraId = chosenCamera.first;
            imageFormat = chosenCamera.second.intValue();
            requestedSize = new Resolution(width, height);
            requestedFps = framerate;
            // starting is set before the open is posted, so a concurrent stopCapture waits for
            // this start to finish. Three attempts means two retries after the first error.
            starting = true;
            startAttemptsLeft = 3;
            scheduleCameraOpen(0);
            Trace.info(TAG, "startCapture: " + width + "x" + height + "@" + framerate);
        }
    }

    /**
     * The timeout and the open are posted independently. On a retry with a delay of 500 ms, the
     * timeout fires 10 500 ms after this call unless the session is configured or an error cancels
     * it first.
     */
    private void scheduleCameraOpen(long delay) {
        // Open timeout of 10 seconds, counted from the delayed open attempt
        mainHandler.postDelayed(openTimeoutTask, 10000L + delay);
        cameraHandler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                setupAndOpenCamera();
            }
        }, delay);
    }

    /**
     * Runs on the camera thread from onOpened and needs previewSize, imageFormat and
     * captureFormat, all set by setupAndOpenCamera. The request and the session both have a single
     * output surface.
     */
    final void createCaptureSession() {
        final Surface surface;
        if (captureToTexture) {
            surfaceTexture = new SurfaceTexture(10);
            surfaceTexture.setOnFrameAvailableListener(this);
            surfaceTexture.setDefaultBufferSize(previewSize.width, previewSize.height);
            surface = new Surface(surfaceTexture);
        } else {
            // Up to two images can be held at once. onImageAvailable closes each image in its
            // finally block; otherwise acquireNextImage would run out of images.
            imageReader = ImageReader.newInstance(previewSize.width, previewSize.height, imageFormat, 2);
            // Frame callbacks run on the camera thread, so frame delivery is serialized with the
            // posted control tasks and teardown.
            imageReader.setOnImageAvailableListener(this, cameraHandler);
            surface = imageReader.getSurface();
        }
        try {
            // 3 = CameraDevice.TEMPLATE_RECORD
            requestBuilder = cameraDevice.createCaptureRequest(3);
            requestBuilder.addTarget(surface);
            List<Surface> surfaces = Collections.singletonList(surface);
            // With a null handler the session callbacks use the calling thread's looper, which
            // here is the camera thread.
            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public final void onConfigured(final CameraCaptureSession session) {
                    // The device can be cleared by a disconnect, an error or a teardown before
                    // configuration finishes; the new session is then closed and nothing is
                    // started.
                    if (cameraDevice == null) {
                        session.close();
                        return;
                    }
                    Trace.info(TAG, "camera capture session configured done");
                    captureSession = session;
                    try {
                        requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, 1);
                        // Turns thousandths of fps back into device units. With ranges reported in
                        // plain fps (multiplier 1000), a captureFormat of 15000 to 30000 becomes
                        // Range(15, 30).
                        requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<>(captureFormat.minFps / fpsMultiplier, captureFormat.maxFps / fpsMultiplier));
                        requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK, false);
                        // The antibanding mode is set only when the camera lists the value the log
                        // calls auto; otherwise the template's default stays.
                        int[] anti_banding_modes = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES);
                        if (anti_banding_modes != null) {
                            for (int mode : anti_banding_modes) {
                                if (mode == 3) {
                                    requestBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, 3);
                                    Trace.info(TAG, "Using anti-banding auto mode");
                                    break;
                                }
                            }
                        }
                        requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, 1);
                        applyStabilization(requestBuilder);
                        applyAutoFocusMode(requestBuilder);
                        updateRepeatingRequest();
                        Trace.info(TAG, "start set repeating request");
                        // The open counts as done once the repeating request is accepted, so the
                        // timeout is cancelled here.
                        mainHandler.removeCallbacks(openTimeoutTask);
                        cameraHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                Trace.info(TAG, "Camera ready");
                                synchronized (cameraLock) {
                                    // Only a switch reports through the result callback; a plain
                                    // start reports through notifyCapturerStarted below.
                                    if (switching) {
                                        reportStartResult(true, null);
                                        switching = false;
                                    }
                                    starting = false;
                                    firstFrameReported = false;
                                    notifyCapturerStarted(true);
                                    frameMonitor = new FrameMonitor(eventListener);
                                    // Wakes any stopCapture that is waiting for starting to clear.
                                    cameraLock.notifyAll();
                                }
                            }
                        });
                        // Its task is queued on the camera thread after the ready task, so the
                        // focus trigger goes out once the capturer is marked started.
                        Camera2Capturer.this.setFocus();
                    } catch (CameraAccessException e2) {
                        e2.printStackTrace();
                        // A failure here goes through the error path, which retries while attempts
                        // remain.
                        onCameraError("Start set repeating request failed: " + e2.getMessage());
                    }
                }

                @Override
                public final void onConfigureFailed(CameraCaptureSession session) {
                    session.close();
                    onCameraError("camera capture session configured failed");
                }
            }, null);
        } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            onCameraError("create camera capture session failed: " + e.getMessage());
        }
    }

    /**
     * Builds a new snapshot from the shared builder and replaces the running repeating request. It
     * needs a live captureSession and runs on the camera thread.
     */
    final void updateRepeatingRequest() throws CameraAccessException {
        this.lastRequest = this.requestBuilder.build();
        this.captureSession.setRepeatingRequest(this.lastRequest, this.captureCallback, this.cameraHandler);
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture tex) {
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        Image image = imageReader.acquireNextImage();
        // acquireNextImage can return null; the callback then does nothing.
        if (image != null) {
            this.frameMonitor.onFrame();
            if (!(this.eventListener == null || this.firstFrameReported)) {
                this.eventListener.onFirstFrame();
                this.firstFrameReported = true;
            }
            try {
                int width = image.getWidth();
                int height = image.getHeight();
                int i420Length = VideoUtils.getFrameBufferSize(getPixelFormat(this.imageFormat), width, height);
                // The buffer only grows. After a switch from a larger size to a smaller one the
                // old buffer is kept, and the valid length is passed to the observer separately.
                if (this.frameBuffer == null || this.frameBuffer.capacity() < i420Length) {
                    this.frameBuffer = ByteBuffer.allocateDirect(i420Length);
                }
                ((Buffer) this.frameBuffer).clear();
                long beginTime = SystemClock.elapsedRealtime();
                // Passes the Y plane with its row stride, and the U and V planes with the chroma
                // row and pixel strides read from plane 1. A nonzero result drops the frame; the
                // image is still closed in finally.
                if (VideoUtils.Android420ToI420(image.getPlanes()[0].getBuffer(), image.getPlanes()[0].getRowStride(), image.getPlanes()[1].getBuffer(), image.getPlanes()[2].getBuffer(), image.getPlanes()[1].getRowStride(), image.getPlanes()[1].getPixelStride(), width, height, this.frameBuffer.array()) != 0) {
                    Trace.error(TAG, "Convert android420 to i420 error");
                    return;
                }
                // The timestamp is read at delivery, after conversion.
                getObserver().onByteBufferFrameCaptured(this.frameBuffer.array(), i420Length, width, height, this.sensorOrientation, this.frameRate, getPixelFormat(this.imageFormat), SystemClock.elapsedRealtime(), this.useFrontCamera);
            } catch (Exception e) {
                Trace.error(TAG, "deliver frame error: " + e.getMessage());
            } finally {
                // Runs on every path, including the early return and exceptions, so the reader
                // gets its image back.
                image.close();
            }
        }
    }

    @Override
    public final void setAutoFocus(boolean enable) {
    }

    @Override
    public final void setFocus() {
        Trace.info(TAG, "setFocus");
        // cameraHandler is read under the lock because stopCapture clears it under the same lock.
        synchronized (this.cameraLock) {
            if (this.cameraHandler != null) {
                this.cameraHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        synchronized (Camera2Capturer.this.cameraLock) {
                            // The session is checked again inside the task, since a teardown may
                            // have run after the post.
                            if (Camera2Capturer.this.captureSession != null) {
                                Integer afMode = Camera2Capturer.this.lastRequest.get(CaptureRequest.CONTROL_AF_MODE);
                                if (afMode != null && afMode.intValue() == 1) {
                                    Integer previousAFTrigger = Camera2Capturer.this.lastRequest.get(CaptureRequest.CONTROL_AF_TRIGGER);
                                    if (previousAFTrigger == null) {
                                        previousAFTrigger = Integer.valueOf(0);
                                    }
                                    // The trigger is set only for this single capture and the
                                    // previous value (0 if none) is put back in finally. Otherwise
                                    // the next repeating request built from the builder would keep
                                    // re-triggering the scan.
                                    Camera2Capturer.this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, 1);
                                    try {
                                        Camera2Capturer.this.captureSession.capture(Camera2Capturer.this.requestBuilder.build(), Camera2Capturer.this.captureCallback, Camera2Capturer.this.cameraHandler);
                                    } catch (CameraAccessException e) {
                                        e.printStackTrace();
                                        Trace.error(Camera2Capturer.TAG, "setFocus failed: " + e.getMessage());
                                    } finally {
                                        Camera2Capturer.this.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, previousAFTrigger);
                                    }
                                } else {
                                    Trace.error(Camera2Capturer.TAG, "setFocus failed: auto-focus mode off");
                                }
                            }
                        }
                    }
                });
                return;
            }
            Trace.error(TAG, "setFocus failed: camera may not running");
        }
    }

    @Override
    public final void setZoom(int zoom) {
        Trace.info(TAG, "setZoom -> " + zoom);
        if (this.zoomRatios != null) {
            if (zoom != this.currentZoom) {
                if (zoom < 0 || zoom > this.maxZoom) {
                    Trace.error(TAG, "setZoom failed: invalid zoom value, expect 0-" + this.maxZoom);
                    throw new RuntimeException();
                }
                synchronized (this.cameraLock) {
                    if (this.cameraHandler != null) {
                        final int resultZoom = zoom;
                        this.cameraHandler.post(new Runnable() {
                            @Override
                            public final void run() {
                                synchronized (Camera2Capturer.this.cameraLock) {
                                    if (Camera2Capturer.this.captureSession != null) {
                                        // Percent to factor: for example, 150 becomes 1.5, which
                                        // getCropRegionForZoom turns into a centred crop.
                                        float zoomRatio = Camera2Capturer.this.zoomRatios.get(resultZoom) / 100.0f;
                                        Camera2Capturer.this.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, getCropRegionForZoom(zoomRatio));
                                        try {
                                            Camera2Capturer.this.updateRepeatingRequest();
                                            Camera2Capturer.this.currentZoom = resultZoom;
                                        } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
                                            e.printStackTrace();
                                            Trace.error(Camera2Capturer.TAG, "setZoom failed: " + e.getMessage());
                                        }
                                    }
                                }
                            }
                        });
                        return;
                    }
                    Trace.error(TAG, "setZoom failed: camera may not running");
                }
            }
        } else {
            Trace.error(TAG, "setZoom failed: not support");
        }
    }

    @Override
    public final int getCurrentZoom() {
        return this.currentZoom;
    }

    @Override
    public final int getMaxZoom() {
        return this.maxZoom;
    }

    @Override
    public final int setFlash(final boolean on) {
        Trace.info(TAG, "setFlash -> " + on);
        if (this.flashSupported) {
            synchronized (this.cameraLock) {
                if (this.captureSession != null) {
                    this.cameraHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // 2 = FLASH_MODE_TORCH, 0 = FLASH_MODE_OFF
                            Camera2Capturer.this.requestBuilder.set(CaptureRequest.FLASH_MODE, on ? 2 : 0);
                            try {
                                Camera2Capturer.this.updateRepeatingRequest();
                            } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
                                e.printStackTrace();
                                Trace.error(Camera2Capturer.TAG, "setFlash failed: " + e.getMessage());
                            }
                        }
                    });
                    return 0;
                }
                Trace.error(TAG, "setFlash failed: camera is not running");
                return 1;
            }
        }
        Trace.error(TAG, "setFlash failed: not supported");
        return 2;
    }

    @Override
    public final int switchCamera() {
        Trace.debug(TAG, "switchCamera");
        if (this.cameraManager == null) {
            Trace.error(TAG, "Switch camera failed: not initialize");
            return -1;
        }
        try {
            if (this.cameraManager.getCameraIdList().length < 2) {
                Trace.error(TAG, "Switch camera failed: no camera to switch to");
                return -1;
            }
            synchronized (this.cameraLock) {
                if (this.switching) {
                    Trace.error(TAG, "Switch camera failed: switch is already under processing");
                    return -1;
                } else if (this.starting || this.cameraHandler == null) {
                    Trace.error(TAG, "Switch camera failed: not started");
                    return -1;
                } else {
                    this.cameraHandler.post(new Runnable() {
                        @Override
                        public final void run() {
                            Camera2Capturer.this.switchCameraOnThread();
                        }
                    });
                    // switching is set while cameraLock is still held, so any camera-thread task
                    // that reads it under the lock sees it.
                    this.switching = true;
                    return 0;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
            Trace.error(TAG, "Switch camera failed: " + e.getMessage());
            return -1;
        }
    }

    /**
     * Tears down the current camera, then starts one facing the other way. useFrontCamera holds
     * the facing of the lens actually opened last, because setupAndOpenCamera overwrites it.
     */
    final void switchCameraOnThread() {
        stopCaptureInternal();
        synchronized (this.cameraLock) {
            Pair<String, Integer> chosenCamera = chooseCameraId(!this.useFrontCamera, this.cameraId);
            if (chosenCamera == null) {
                reportStartResult(false, "no camera to switch to");
                return;
            }
            this.cameraId = chosenCamera.first;
            this.imageFormat = chosenCamera.second.intValue();
            this.starting = true;
            // A switch gets only one attempt, so its first error ends with
            // reportStartResult(false) and onError.
            this.startAttemptsLeft = 1;
        }
        scheduleCameraOpen(0);
    }

    @Override
    public final void stopCapture() {
        Runnable stopCameraTask;
        CountDownLatch latch;
        Trace.info(TAG, "Stop capture");
        synchronized (this.cameraLock) {
            if (this.starting) {
                // With no attempts left, the next error of the pending start gives up: it clears
                // starting and wakes this wait instead of scheduling a retry.
                this.startAttemptsLeft = 0;
            }
            while (this.starting) {
                Trace.info(TAG, "Stop capture when start processing, so wait it");
                // Releases cameraLock while waiting; the ready task or the error task wakes it
                // with notifyAll.
                ThreadUtils.waitUninterruptibly(this.cameraLock);
            }
            if (this.cameraHandler != null) {
                final CountDownLatch a = new CountDownLatch(1);
                stopCameraTask = new Runnable() {
                    @Override
                    public final void run() {
                        stopCaptureInternal();
                        a.countDown();
                    }
                };
                // Teardown has to run on the camera thread, which stopCaptureInternal checks for.
                this.cameraHandler.post(stopCameraTask);
                latch = a;
            } else {
                latch = null;
            }
        }
        // The latch is awaited outside the lock because tasks queued earlier, such as setFocus and
        // setZoom, lock cameraLock; holding the lock here while waiting on them would deadlock.
        if (latch != null) {
            ThreadUtils.awaitUninterruptibly(latch);
        }
        synchronized (this.cameraLock) {
            if (this.cameraThread != null) {
                // Cleared before quitting, so later control calls see the capturer as not running.
                this.cameraHandler = null;
                this.cameraThread.quit();
                try {
                    this.cameraThread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    this.cameraThread = null;
                }
            }
            CapturerObserver observer = (CapturerObserver) getObserver();
            if (observer != null) {
                observer.onCapturerStopped();
            }
        }
    }

    @Override
    public final void changeCaptureFormat(int width, int height, int framerate) {
        Trace.debug(TAG, "changeCaptureFormat: " + width + "x" + height + "@" + framerate);
        synchronized (this.cameraLock) {
            if (this.cameraId != null) {
                stopCapture();
                startCapture(width, height, framerate);
            }
        }
    }

    @Override
    public final void initialize(Context context, boolean useFrontCam, CapturerBase.CapturerEventListener eventListener, CapturerBase.CapturerResultCallback callback) {
        this.context = context;
        this.useFrontCamera = useFrontCam;
        this.captureToTexture = false;
        this.eventListener = eventListener;
        this.resultCallback = callback;
        // "camera" is the platform's camera service name.
        this.cameraManager = (CameraManager) this.context.getSystemService("camera");
        Trace.info(TAG, "initialize, useFront=" + this.useFrontCamera + ", captureToTexture=" + this.captureToTexture);
    }

    @Override
    public final IVideoCapturer.Type getType() {
        return IVideoCapturer.Type.CAMERA2;
    }

    /**
     * Runs on the camera thread. It loads the characteristics and picks the output size and fps
     * range. A missing size list or fps list sends it to onCameraError without opening the camera;
     * otherwise it reads facing, orientation, flash and zoom and opens the device.
     */
    final void setupAndOpenCamera() {
        boolean formatReady = false;
        try {
            this.cameraCharacteristics = this.cameraManager.getCameraCharacteristics(this.cameraId);
            StreamConfigurationMap map = this.cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes;
            if (this.captureToTexture) {
                sizes = map.getOutputSizes(SurfaceTexture.class);
            } else {
                sizes = map.getOutputSizes(this.imageFormat);
            }
            if (sizes == null || sizes.length <= 0) {
                onCameraError("No supported capture size.");
            } else {
                List<Resolution> resolutionList = new ArrayList<>(sizes.length);
                for (Size size : sizes) {
                    resolutionList.add(new Resolution(size.getWidth(), size.getHeight()));
                }
                // The request is matched against every supported output size, not only exact
                // matches.
                this.previewSize = FormatSelector.selectSize(resolutionList, this.requestedSize.width, this.requestedSize.height);
                Trace.debug(TAG, "supported preview sizes: " + Arrays.toString(sizes));
                Range<Integer>[] ranges = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                if (ranges == null || ranges.length <= 0) {
                    onCameraError("No supported capture fps.");
                } else {
                    Trace.debug(TAG, "supported fps ranges: " + Arrays.toString(ranges));
                    // Some devices report fps ranges in fps, others already scaled by 1000
                    this.fpsMultiplier = 1;
                    // Only the first range decides the unit. [15, 30] gives a multiplier of 1000;
                    // [15000, 30000] gives 1.
                    if (ranges[0].getUpper().intValue() < 1000) {
                        this.fpsMultiplier = 1000;
                    }
                    List<CaptureFormat> formatList = new ArrayList<>(ranges.length);
                    for (Range<Integer> range : ranges) {
                        // Keeps only ranges whose maximum reaches the requested rate. With a
                        // request of 25 and plain ranges [15, 30] and [7, 15], 30000 ≥ 25000 is
                        // kept and 15000 is dropped.
                        if (range.getUpper().intValue() * this.fpsMultiplier >= this.requestedFps * 1000) {
                            formatList.add(new CaptureFormat(range.getLower().intValue() * this.fpsMultiplier, range.getUpper().intValue() * this.fpsMultiplier));
                        }
                    }
                    Trace.debug(TAG, "supported fps ranges: " + formatList);
                    this.captureFormat = FormatSelector.selectFormat(formatList, this.requestedFps);
                    // For example, a captureFormat.maxFps of 30000 gives 30.
                    this.frameRate = this.captureFormat.maxFps / 1000;
                    Trace.info(TAG, "Using capture format: " + this.previewSize + "@" + this.captureFormat);
                    formatReady = true;
                }
            }
            if (!formatReady) {
                return;
            }
            Integer facing = this.cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
            // The facing of the chosen camera replaces the requested one, since chooseCameraId can
            // fall back to another lens.
            this.useFrontCamera = facing != null && facing.intValue() == CameraCharacteristics.LENS_FACING_FRONT;
            // A missing key makes intValue or booleanValue throw NullPointerException, which the
            // catch below sends through the error path.
            this.sensorOrientation = this.cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).intValue();
            this.flashSupported = this.cameraCharacteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE).booleanValue();
            initZoomLevels();
            StringBuilder info = new StringBuilder();
            info.append("id=").append(this.cameraId).append(", facing=").append(this.useFrontCamera ? "front" : "back").append(", orientation=").append(this.sensorOrientation).append(", zoom=").append(this.maxZoom).append(", hardwareLevel=");
            // The hardware level is used only for the log line.
            int supportedLevel = this.cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue();
            if (supportedLevel == 2) {
                info.append("LEGACY");
            } else if (supportedLevel == 0) {
                info.append("LIMITED");
            } else if (supportedLevel == 1) {
                info.append("FULL");
            } else if (supportedLevel == 3) {
                info.append("LEVEL_3");
            } else {
                info.append("Unknown");
            }
            info.append(", flash=").append(this.flashSupported);
            Trace.debug(TAG, "Opening camera: " + info);
            this.eventListener.onOpening(this.cameraId);
            // The device callbacks arrive on cameraHandler, which continues in onOpened.
            this.cameraManager.openCamera(this.cameraId, this.deviceStateCallback, this.cameraHandler);
        } catch (CameraAccessException | NullPointerException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            onCameraError("setup camera error: " + e.getMessage());
        }
    }

    /**
     * Builds 100 levels. With a maximum digital zoom of 4.0, maxZoomF becomes 400 and the step is
     * 3, giving ratios 100, 103, ..., 394, then 400, so maxZoom is 99. Each open resets the level
     * to 0.
     */
    private void initZoomLevels() {
        this.currentZoom = 0;
        CameraCharacteristics characteristics = this.cameraCharacteristics;
        float maxZoomF = characteristics.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM).floatValue();
        this.activeArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        this.pixelArraySize = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
        if (maxZoomF >= 1.0f) {
            // Zoom ratios in percent, from 100 up to the maximum digital zoom in equal steps
            maxZoomF *= 100.0f;
            float zoomF = (maxZoomF - 100.0f) / 100.0f;
            this.zoomRatios = new ArrayList<>();
            this.zoomRatios.add(Float.valueOf(100.0f));
            for (int i = 1; i < 99; i++) {
                this.zoomRatios.add(Float.valueOf(100.0f + (((float) i) * zoomF)));
            }
            this.zoomRatios.add(Float.valueOf(maxZoomF));
            this.maxZoom = this.zoomRatios.size() - 1;
            return;
        }
        // With no usable digital zoom, setZoom only logs that zoom is unsupported.
        this.zoomRatios = null;
    }

    /**
     * Returns a crop centred on half the active array's width and height, whose half-size is the
     * array size divided by twice the ratio. For 4000x3000 at ratio 2.0 that is Rect(1000, 750,
     * 3000, 2250); at ratio 1.0 it is the full 0, 0, 4000, 3000.
     */
    private Rect getCropRegionForZoom(float ratio) {
        int cropWidth = (int) (this.activeArraySize.width() / (ratio * 2.0));
        int cropHeight = (int) (this.activeArraySize.height() / (ratio * 2.0));
        int centerX = this.activeArraySize.width() / 2;
        int centerY = this.activeArraySize.height() / 2;
        return new Rect(centerX - cropWidth, centerY - cropHeight, centerX + cropWidth, centerY + cropHeight);
    }

    /**
     * Returns the id and output format of the first camera with the requested facing. Failing
     * that, it returns the last usable camera with any known facing, or null when none qualifies.
     */
    private Pair<String, Integer> chooseCameraId(boolean useFrontCamera, String excludeId) {
        String[] cameraList;
        try {
            cameraList = this.cameraManager.getCameraIdList();
        } catch (CameraAccessException e3) {
            e3.printStackTrace();
            Trace.error(TAG, "getCameraIdList error: " + e3.getMessage());
            return null;
        }
        if (cameraList.length == 0) {
            Trace.error(TAG, "No camera device or not support camera2 api");
            return null;
        }
        String matchID = null;
        // Stays 0 when capturing to a texture, since no image format is needed then.
        int imageFormat = 0;
        for (String id : cameraList) {
            // Cameras whose characteristics can't be read, and in byte-buffer mode those without
            // YUV output, are skipped as well.
            if (id.equals(excludeId)) {
                continue;
            }
            CameraCharacteristics characteristics;
            try {
                characteristics = this.cameraManager.getCameraCharacteristics(id);
            } catch (CameraAccessException | IllegalArgumentException e) {
                e.printStackTrace();
                Trace.error(TAG, "getCameraCharacteristics error: " + e.getMessage());
                continue;
            }
            if (!this.captureToTexture) {
                // 35 = ImageFormat.YUV_420_888
                StreamConfigurationMap streamConfigMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                if (streamConfigMap == null || !streamConfigMap.isOutputSupportedFor(35)) {
                    continue;
                }
                imageFormat = 35;
            }
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (facing != null) {
                // Compares against 0 and 1, the platform's LENS_FACING front and back values.
                // Asking for front with cameras "0" (back) and "1" (front) remembers "0" and
                // returns "1".
                if ((useFrontCamera && facing.intValue() == 0) || (!useFrontCamera && facing.intValue() == 1)) {
                    return new Pair<>(id, imageFormat);
                }
                // Remember another usable camera in case the requested facing is missing
                matchID = id;
            }
        }
        if (matchID != null) {
            return new Pair<>(matchID, imageFormat);
        }
        return null;
    }

    /**
     * Prefers optical stabilization and turns video stabilization off; otherwise it uses video
     * stabilization with optical turned off. When neither is listed, the request is left as it
     * was.
     */
    final void applyStabilization(CaptureRequest.Builder requestBuilder) {
        int[] modes = this.cameraCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
        if (modes != null) {
            for (int value : modes) {
                if (value == 1) {
                    requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 1);
                    requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 0);
                    Trace.debug(TAG, "Using optical stabilization.");
                    return;
                }
            }
        }
        int[] videoStabilizationModes = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
        if (videoStabilizationModes != null) {
            for (int value2 : videoStabilizationModes) {
                if (value2 == 1) {
                    requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, 1);
                    requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, 0);
                    Trace.debug(TAG, "Using video stabilization.");
                    return;
                }
            }
        }
        Trace.debug(TAG, "Stabilization not available.");
    }

    /**
     * Prefers the mode the log calls continuous video and stops scanning once it is found;
     * otherwise it uses mode 1 if listed. When neither is available, the AF mode is left unset,
     * and setFocus then refuses to trigger.
     */
    final void applyAutoFocusMode(CaptureRequest.Builder requestBuilder) {
        int[] modes = this.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes != null) {
            int contAF = 0;
            int autoAF = 0;
            for (int i : modes) {
                if (i == 3) {
                    contAF = 1;
                    break;
                } else if (i == 1) {
                    autoAF = 1;
                }
            }
            if (contAF != 0) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 3);
                Trace.debug(TAG, "Using continuous video auto-focus.");
                return;
            } else if (autoAF != 0) {
                requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, 1);
                Trace.debug(TAG, "Using normal auto-focus.");
                return;
            }
        }
        Trace.debug(TAG, "Auto focus is not available.");
    }

    /**
     * Reports the outcome of a switch. On success the callback learns whether the newly opened
     * camera faces front.
     */
    final void reportStartResult(boolean success, String error) {
        if (this.resultCallback == null) {
            return;
        }
        if (success) {
            this.resultCallback.onStarted(isFrontCamera(this.cameraId));
        } else {
            this.resultCallback.onFailed(error);
        }
    }

    final void notifyCapturerStarted(boolean success) {
        CapturerObserver observer = (CapturerObserver) getObserver();
        if (observer != null) {
            observer.onCapturerStarted(success);
        }
    }

    /**
     * Callable from any thread. It cancels the timeout, then handles the error on the camera
     * thread. With three attempts: the first error leaves 2 and retries after 500 ms, the second
     * leaves 1 and retries, and the third leaves 0 and gives up.
     */
    final void onCameraError(final String error) {
        this.mainHandler.removeCallbacks(this.openTimeoutTask);
        this.cameraHandler.post(new Runnable() {
            @Override
            public final void run() {
                Trace.error(Camera2Capturer.TAG, error);
                synchronized (cameraLock) {
                    // Every error tears down first, so a retry always opens from a clean state.
                    stopCaptureInternal();
                    Camera2Capturer.this.startAttemptsLeft = Camera2Capturer.this.startAttemptsLeft - 1;
                    if (starting && Camera2Capturer.this.startAttemptsLeft > 0) {
                        Camera2Capturer.this.scheduleCameraOpen(500);
                        Trace.error(Camera2Capturer.TAG, "Start capture error, retry");
                        return;
                    }
                    // Reached only when no retry follows: for a final start failure, for an error
                    // during a stop, or for an error after capture was already running.
                    if (Camera2Capturer.this.eventListener != null) {
                        Camera2Capturer.this.eventListener.onError(error);
                    }
                    if (Camera2Capturer.this.switching) {
                        Camera2Capturer.this.reportStartResult(false, error);
                        Camera2Capturer.this.switching = false;
                    }
                    if (Camera2Capturer.this.starting) {
                        Camera2Capturer.this.notifyCapturerStarted(false);
                        Camera2Capturer.this.starting = false;
                    }
                    // Wakes stopCapture waiting on starting.
                    Camera2Capturer.this.cameraLock.notifyAll();
                }
            }
        });
    }

    final void onCameraClosed() {
        if (this.eventListener != null) {
            this.eventListener.onClosed();
        }
    }

    private void stopCaptureInternal() {
        // Must run on the camera thread; any other thread gets a RuntimeException. Each resource
        // is null-checked, so a second call does no harm. The session is closed before the device,
        // and listeners are detached before the reader or texture is released, so no callback
        // reaches a released object.
        Trace.info(TAG, "Stop capture internal");
        if (Thread.currentThread() != this.cameraHandler.getLooper().getThread()) {
            Trace.error(TAG, "Check is on camera thread failed.");
            throw new RuntimeException("Not on camera thread.");
        }
        if (this.captureSession != null) {
            try {
                // A failed abort is only logged; the session is still closed.
                this.captureSession.abortCaptures();
            } catch (CameraAccessException | IllegalArgumentException | IllegalStateException e) {
                Exception e2 = e;
                e2.printStackTrace();
                Trace.error(TAG, "abortCaptures failed: " + e2.getMessage());
            }
            this.captureSession.close();
            this.captureSession = null;
        }
        if (this.cameraDevice != null) {
            this.cameraDevice.close();
            this.cameraDevice = null;
        }
        if (this.frameMonitor != null) {
            this.frameMonitor.stop();
            this.frameMonitor = null;
        }
        if (this.imageReader != null) {
            this.imageReader.setOnImageAvailableListener(null, null);
            this.imageReader.close();
            this.imageReader = null;
            Trace.info(TAG, "Release image reader done");
        }
        if (this.surfaceTexture != null) {
            this.surfaceTexture.setOnFrameAvailableListener(null, null);
            this.surfaceTexture.release();
            this.surfaceTexture = null;
            Trace.info(TAG, "Release surface texture done");
        }
        this.frameBuffer = null;
        // Clearing cameraId marks the capturer as having no camera, which changeCaptureFormat
        // checks.
        this.cameraId = null;
        Trace.debug(TAG, "Stop capture internal done");
    }

    @Override
    public final boolean isFrontCamera(String cameraId) {
        CameraCharacteristics characteristics = getCameraCharacteristics(cameraId);
        return characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_FRONT;
    }

    /**
     * When initialize has not run, this falls back to the application context for the camera
     * service. CameraAccessException is an AndroidException, so access failures end in null.
     */
    private CameraCharacteristics getCameraCharacteristics(String cameraId) {
        CameraManager cm = this.cameraManager;
        if (cm == null) {
            cm = (CameraManager) AppContext.context.getSystemService("camera");
        }
        try {
            return cm.getCameraCharacteristics(cameraId);
        } catch (AndroidException e) {
            Trace.error(TAG, "Get camera characteristics failed: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }
}
