/*
 * Encodes video to H.264 with a hardware MediaCodec. Callers draw into the codec's input Surface.
 * init only builds and stores a MediaFormat. start creates, configures and starts the codec, makes
 * the input Surface, and launches an EncodeTask thread that drains output while mIsEncoding is
 * true. stop and release only clear that flag, so the thread leaves its loop and tears down the
 * codec and Surface itself; a later start joins that thread first.
 */
package com.pelvador.push.coder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 硬编码，通过MediaCodec.createInputSurface获取输入Surface
 */
public class SurfaceHardEncoder implements HardEncoderInterface {

    private static final String TAG = "SurfaceHardEncoder";
    private static final String MIME_TYPE = "video/avc";    // H.264 Advanced Video

    private MediaFormat mFormat;
    private MediaCodec mEncoder;
    private Surface mInputSurface;
    private EncodeTask mTask;

    //初始化
    private int mWidth = 0;
    private int mHeight = 0;
    private int mFramerate = 0;
    private int mBitrate = 0;

    private OnEncodedListener onEncodedListener;
    /**
     * Shared between the caller threads and EncodeTask: the thread loops while this is true, and
     * clearing it is how stop and release end encoding.
     */
    private boolean mIsEncoding = false;

    /**
     * Stores the settings and builds the format only, and always returns true; no codec exists
     * until start, so init must run before start. KEY_I_FRAME_INTERVAL is in seconds.
     */
    @Override
    public boolean init(int width, int height, int frameRate, int bitrate,int iFrameInterval) {
        mWidth = width;
        mHeight = height;
        mFramerate = frameRate;
        mBitrate = bitrate;
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight);

        // 输入来自Surface
        int inputVideoFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface;
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, inputVideoFormat);

        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitrate);
        // Caps the peak rate at 1.4 times the target; with bitrate 1000000 this gives 1400000,
        // truncated to int.
        format.setInteger("max-bitrate", (int) (mBitrate * 1.4));
        format.setInteger(MediaFormat.KEY_PRIORITY, 0);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFramerate);

        //关键帧间隔（秒）
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        mFormat = format;

        return true;
    }

    @Override
    public void setOnEncodedListener(OnEncodedListener listener) {
        onEncodedListener = listener;
    }

    @Override
    public boolean start() {
        // A second start while encoding is still active is refused.
        if (mIsEncoding) return false;

        // Wait for the previous encode thread to release its codec and Surface.
        if (mTask != null) {
            // join blocks until the old thread has left its loop and run releaseSelf, so the
            // fields below are not replaced while still in use; on interrupt, the interrupt status
            // is restored and start fails.
            try {
                mTask.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }

        try {
            mEncoder = MediaCodec.createEncoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        mEncoder.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        // createInputSurface has to come after configure and before mEncoder.start, as MediaCodec
        // requires.
        mInputSurface = mEncoder.createInputSurface();
        mTask = new EncodeTask();
        // The flag is set before the thread starts, so its loop does not exit at once.
        mIsEncoding = true;
        mEncoder.start();
        mTask.start();

        return true;
    }


    @Override
    public void stop() {
        // The encode thread notices the cleared flag after its current dequeue, which waits up to
        // 10 ms, and then releases the codec and Surface on its own.
        mIsEncoding = false;
    }

    @Override
    public void release() {
        if (mIsEncoding) {
            mIsEncoding = false;
        }
    }

    /**
     * Runs on the encode thread after its loop ends: flush, stop and release, then null the fields
     * so a later start builds new ones.
     */
    private void releaseSelf() {
        if (mEncoder != null) {
            mEncoder.flush();
            mEncoder.stop();
            mEncoder.release();
            mEncoder = null;
        }
        if (mInputSurface != null) {
            mInputSurface.release();
            mInputSurface = null;
        }
    }

    @Override
    public Surface getInputSurface() {
        return mInputSurface;
    }

    class EncodeTask extends Thread {
        boolean mPushPpsSpsAlready = false;
        MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();
        /**
         * Dequeue timeout in microseconds (10 ms); it bounds how long the loop takes to notice a
         * cleared flag.
         */
        final long mTimeoutUsec = 10000;
        private byte[] mPpsSps;

        @Override
        public void run() {
            Log.i(TAG, "task is running...");
            while (mIsEncoding) {
                encode();
            }
            releaseSelf();
            Log.i(TAG, "task is stoped...");
        }

        void encode() {
            try {
                // Wall-clock milliseconds taken before dequeueing; this value, not
                // mBufferInfo.presentationTimeUs, is passed with each frame.
                long now = System.currentTimeMillis();
                ByteBuffer[] encoderOutputBuffers = mEncoder.getOutputBuffers();
                // Negative results are status codes handled below; a non-negative index is a
                // filled buffer that is released at the end.
                int outputIndex = mEncoder.dequeueOutputBuffer(mBufferInfo, mTimeoutUsec);

                if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {

                } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    encoderOutputBuffers = mEncoder.getOutputBuffers();
                } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat newFormat = mEncoder.getOutputFormat();
                    Log.d(TAG, "encoder output format changed: " + newFormat);
                } else if (outputIndex < 0) {
                    Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + outputIndex);
                } else {
                    ByteBuffer encodedData = encoderOutputBuffers[outputIndex];

                    // Copies mBufferInfo.size bytes from the buffer's current position into a new
                    // array for each sample.
                    byte[] outData = new byte[mBufferInfo.size];
                    encodedData.get(outData);

                    // Codec config (SPS/PPS) is pushed once per EncodeTask, with flag 0 and time
                    // 0; later config buffers are not sent again.
                    if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_CODEC_CONFIG) {
                        if (mPushPpsSpsAlready == false) {
                            mPpsSps = outData;
                            onEncodedListener.onSample(outData, 0, 0);
                            mPushPpsSpsAlready = true;

                            Log.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }
                    } else {
                        if (mPushPpsSpsAlready == false && mPpsSps != null) {
                            // sps/pps not pushed yet: put it in front of this frame
                            onEncodedListener.onSample(mPpsSps, 0, 0);
                            mPushPpsSpsAlready = true;

                            Log.e(TAG, "BUFFER_FLAG_CODEC_CONFIG：" + mPpsSps.length);
                        }

                        // 3: key frame, 4: other frame
                        int flag = 4;
                        // Sync frames are sent with 3 and all other frames with 4.
                        if (mBufferInfo.flags == MediaCodec.BUFFER_FLAG_SYNC_FRAME)
                            flag = 3;
                        onEncodedListener.onSample(outData, flag, now);
                    }
                    // Returns the buffer to the codec without rendering it.
                    mEncoder.releaseOutputBuffer(outputIndex, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
