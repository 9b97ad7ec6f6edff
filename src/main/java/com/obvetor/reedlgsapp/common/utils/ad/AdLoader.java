/*
 * Loads an image for a URL off the main thread and hands it back on the main thread. A single
 * worker checks the in-memory LRU cache first, then the disk cache, which downloads the image on a
 * miss. Any hit is stored in memory, and the result is posted to the callback. init must run
 * before the first Load, because the disk cache is only opened there. The callback may receive a
 * null bitmap when every source fails.
 */
package com.obvetor.reedlgsapp.common.utils.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.obvetor.reedlgsapp.common.utils.ad.cache.MemoryCacheLoader;
import com.obvetor.reedlgsapp.common.utils.ad.cache.NativeCacheLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdLoader {


    private static AdLoader instance;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so loads run one at a time in the order they were submitted.
     */
    private final ExecutorService executorService = Executors.newFixedThreadPool(1);
    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }

        return instance;
    }
    public void init(Context context) {
        NativeCacheLoader.getInstance().init(context);
    }
    public void Load(final Context context, final String url, final NativeImageCallBack callBack) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The screen size bounds the sample size chosen when decoding from disk.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;
                Bitmap bitmap = MemoryCacheLoader.getInstance().load(url);
                if (bitmap == null) {
                    bitmap = NativeCacheLoader.getInstance().load(url, screenWidth, screenHeight);
                }
                if (bitmap != null) {
                    MemoryCacheLoader.getInstance().addBitmapToMemoryCache(url, bitmap);
                }
                final Bitmap inBitmap = bitmap;
                // The callback always runs on the main looper, even when the bitmap is null.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onImageLoader(inBitmap, url);
                        }
                    }
                });
            }
        });
    }
    public interface NativeImageCallBack {
        public void onImageLoader(Bitmap bitmap, String url);
    }
}
