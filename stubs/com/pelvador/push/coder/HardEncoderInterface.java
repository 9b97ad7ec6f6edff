// Stand-in for the live-streaming SDK's hardware encoder interface (implemented by SurfaceHardEncoder).
package com.pelvador.push.coder;

import android.view.Surface;

public interface HardEncoderInterface {

    interface OnEncodedListener {
        void onSample(byte[] data, int flag, long timestampMs);
    }

    boolean init(int width, int height, int frameRate, int bitrate, int iFrameInterval);

    void setOnEncodedListener(OnEncodedListener listener);

    boolean start();

    void stop();

    void release();

    Surface getInputSurface();
}
