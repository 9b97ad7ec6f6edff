/*
 * Implements the preview gallery's media loader by handing every call to Glide: displayImage
 * starts an asynchronous load of the path into the view, and the stop and clear-memory hooks pass
 * straight through to Glide's request manager and memory cache.
 */
package com.obvetor.bridge.pictrue;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.previewlibrary.IZoomMediaLoader;

/**
 * Loads the preview gallery's pictures (and gifs) with Glide.
 */
public class TestImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView) {
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void onStop(Activity activity) {
        Glide.with(activity).onStop();
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
