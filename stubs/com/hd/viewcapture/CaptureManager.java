// Stand-in for com.hd.viewcapture.CaptureManager: draws a view into a Bitmap and saves it as an image file.
package com.hd.viewcapture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;

public class CaptureManager {

    public interface OnSaveResultListener {
        void onSaveResult(boolean isSuccess, String path, Uri uri);
    }

    private final View view;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private String fileName, directoryName;
    private OnSaveResultListener listener;

    CaptureManager(View view) {
        this.view = view;
    }

    public CaptureManager asPNG() {
        format = Bitmap.CompressFormat.PNG;
        return this;
    }

    public CaptureManager setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public CaptureManager setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    public CaptureManager setOnSaveResultListener(OnSaveResultListener listener) {
        this.listener = listener;
        return this;
    }

    /** The whole content: a scroll view's child, a web page's full height, else the view as shown. */
    public Bitmap getBitmap() {
        View target = view;
        int width = view.getWidth(), height = view.getHeight();
        if ((view instanceof ScrollView || view instanceof HorizontalScrollView) && ((ViewGroup) view).getChildCount() > 0) {
            target = ((ViewGroup) view).getChildAt(0);
            width = target.getWidth();
            height = target.getHeight();
        } else if (view instanceof WebView) {
            height = Math.max(height, (int) (((WebView) view).getContentHeight() * view.getResources().getDisplayMetrics().density));
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        target.draw(canvas);
        return bitmap;
    }

    /** Saves under Pictures/directoryName and reports the file, or failure with a null uri. */
    public void save() {
        String ext = format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg";
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                directoryName == null ? "" : directoryName);
        File file = new File(dir, (fileName == null ? "capture" + System.currentTimeMillis() : fileName) + ext);
        boolean ok = false;
        try {
            dir.mkdirs();
            Bitmap bitmap = getBitmap();
            FileOutputStream out = new FileOutputStream(file);
            try {
                ok = bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            ok = false;
        }
        if (ok) {
            MediaScannerConnection.scanFile(view.getContext(), new String[]{file.getPath()}, null, null);
        }
        if (listener != null) {
            listener.onSaveResult(ok, file.getPath(), ok ? Uri.fromFile(file) : null);
        }
    }
}
