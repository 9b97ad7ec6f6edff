// Stand-in for the NetEase NRTC SDK's (camera capture) IVideoCapturer.
package com.netease.nrtc.sdk.common;

public interface IVideoCapturer {
    enum Type { CAMERA2 }
}
