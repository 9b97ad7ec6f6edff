/*
 * Downloads a response body to a file chunk by chunk inside parseNetworkResponse, so the copy runs
 * on the parsing thread, and posts each progress step to the main thread before returning the
 * written File.
 */
package com.pellator.netlib.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Streams the body into destDir/destFileName, reporting inProgress(fraction, total) on the main
 * thread, and hands over the file.
 */
public abstract class FileCallBack extends IFCallBack<File> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String destDir;
    private final String destFileName;

    public FileCallBack(String destDir, String destFileName) {
        this.destDir = destDir;
        this.destFileName = destFileName;
    }

    public abstract void inProgress(float progress, long total);

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        File dir = new File(destDir);
        // Missing parent folders are created; an existing file of the same name is truncated and
        // overwritten.
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // contentLength is -1 when the length is unknown, which keeps progress at 0; with
                // total 16384, a first read of 8192 bytes gives 0.5.
                final float progress = total > 0 ? sum * 1f / total : 0;
                MAIN.post(new Runnable() {
                    public void run() {
                        inProgress(progress, total);
                    }
                });
            }
        }
        return file;
    }
}
