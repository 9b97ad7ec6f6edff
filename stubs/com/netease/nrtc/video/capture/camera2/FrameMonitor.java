// Stand-in for the NetEase NRTC SDK's (camera capture) FrameMonitor: counts the frames a running capturer delivers.
package com.netease.nrtc.video.capture.camera2;

import com.netease.nrtc.video.capture.CapturerBase;

class FrameMonitor {
    private final CapturerBase.CapturerEventListener listener;
    private int frames;
    private boolean stopped;

    FrameMonitor(CapturerBase.CapturerEventListener listener) {
        this.listener = listener;
    }

    synchronized void onFrame() {
        if (!stopped) {
            frames++;
        }
    }

    synchronized void stop() {
        stopped = true;
    }
}
