// Stand-in for the NetEase NRTC SDK's (camera capture) CapturerObserver.
package com.netease.nrtc.video.capture;

public interface CapturerObserver {
    void onByteBufferFrameCaptured(byte[] data, int length, int width, int height, int rotation, int fps,
                                   int format, long timestampMs, boolean frontCamera);

    void onCapturerStarted(boolean success);

    void onCapturerStopped();
}
