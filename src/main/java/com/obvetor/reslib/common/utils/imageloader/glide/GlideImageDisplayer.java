/*
 * Each overload starts a new Glide request, bound to the application context rather than the
 * screen, into the given view. The singleton only provides one shared entry point and holds no
 * state.
 */
package com.obvetor.reslib.common.utils.imageloader.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images into ImageViews through Glide, tied to the application (a load may come after its screen closed);
 * the placeholder also shows when loading fails.
 */
public class GlideImageDisplayer {
    private static GlideImageDisplayer instance;

    public static synchronized GlideImageDisplayer getInstance() {
        if (instance == null) {
            instance = new GlideImageDisplayer();
        }
        return instance;
    }

    public void display(Context context, ImageView imageView, String url) {
        Glide.with(context.getApplicationContext()).load(url).into(imageView);
    }

    public void display(Context context, ImageView imageView, String url, int placeholder) {
        // The same drawable is used as placeholder and error image, so a failed load looks the
        // same as one still pending.
        Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }

    public void display(Context context, ImageView imageView, int res, int placeholder) {
        // Loads a drawable resource id instead of a url, with the same placeholder handling.
        Glide.with(context.getApplicationContext()).load(res).apply(new RequestOptions().placeholder(placeholder).error(placeholder)).into(imageView);
    }
}
