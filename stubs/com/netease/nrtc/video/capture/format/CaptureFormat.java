// Stand-in for the NetEase NRTC SDK's (camera capture) CaptureFormat: an fps range.
package com.netease.nrtc.video.capture.format;

public class CaptureFormat {
    public final int minFps;
    public final int maxFps;

    public CaptureFormat(int minFps, int maxFps) {
        this.minFps = minFps;
        this.maxFps = maxFps;
    }

    @Override
    public String toString() {
        return "[" + minFps + ":" + maxFps + "]";
    }
}
