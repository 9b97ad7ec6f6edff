// Stand-in for the ZoomPreviewPicture library (com.previewlibrary): the app's image loader for the gallery.
package com.previewlibrary;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public interface IZoomMediaLoader {
    void displayImage(Activity activity, String path, ImageView imageView);

    void onStop(Activity activity);

    void clearMemory(Context context);
}
