// Stand-in for UMeng share's UMImage: an image to share (URL, file, bitmap or resource).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage {
    public final Object source;
    private UMImage thumb;

    public UMImage(Context context, String url) { source = url; }
    public UMImage(Context context, File file) { source = file; }
    public UMImage(Context context, Bitmap bitmap) { source = bitmap; }
    public UMImage(Context context, int resId) { source = resId; }

    public void setThumb(UMImage thumb) { this.thumb = thumb; }
}
