/*
 * Subclasses load the item into the view; Banner calls this each time the ViewPager creates a
 * page, which includes pages created again after being destroyed.
 */
package com.obvetor.reslib.common.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner item (any object the caller gave to Banner.setImages) in an ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
