// Stand-in for the NetEase NRTC SDK's (camera capture) VideoUtils: I420 buffer size and YUV_420_888 to I420 copy.
package com.netease.nrtc.utility.video;

import java.nio.ByteBuffer;

public class VideoUtils {
    public static final int FORMAT_UNKNOWN = 0;
    public static final int FORMAT_I420 = 1;

    public static int getFrameBufferSize(int format, int width, int height) {
        if (format != FORMAT_I420) {
            return 0;
        }
        return width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2);
    }

    /**
     * Copies an Android YUV_420_888 image (Y with its row stride; U and V sharing one row and pixel
     * stride) into out as I420. Returns 0 on success, -1 when out is too small.
     */
    public static int Android420ToI420(ByteBuffer y, int yStride, ByteBuffer u, ByteBuffer v, int uvStride,
                                       int uvPixelStride, int width, int height, byte[] out) {
        int cw = (width + 1) / 2, ch = (height + 1) / 2;
        if (out == null || out.length < width * height + 2 * cw * ch) {
            return -1;
        }
        int o = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                out[o++] = y.get(row * yStride + col);
            }
        }
        for (ByteBuffer plane : new ByteBuffer[]{u, v}) {
            for (int row = 0; row < ch; row++) {
                for (int col = 0; col < cw; col++) {
                    out[o++] = plane.get(row * uvStride + col * uvPixelStride);
                }
            }
        }
        return 0;
    }
}
