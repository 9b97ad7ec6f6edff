// Stand-in for the NetEase NRTC SDK's (camera capture) Resolution.
package com.netease.nrtc.base;

public class Resolution {
    public final int width;
    public final int height;

    public Resolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
