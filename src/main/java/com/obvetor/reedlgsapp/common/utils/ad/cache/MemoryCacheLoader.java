/*
 * Holds decoded bitmaps in a process-wide LRU cache keyed by the MD5 of their URL, so repeated
 * loads of one URL skip disk and network. Lookup and insert both hash the URL the same way, so
 * their keys match.
 */
package com.obvetor.reedlgsapp.common.utils.ad.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.obvetor.base.utils.subutils.encrypt.md5.Md5Utils;

public class MemoryCacheLoader {


    private static MemoryCacheLoader instance;
    private LruCache<String, Bitmap> mMemoryCache;
    public static MemoryCacheLoader getInstance(){
        if(instance==null){
            instance=new MemoryCacheLoader();
        }
        return instance;
    }

    public MemoryCacheLoader() {

        // Sizes are in kilobytes: with a 256 MB heap, maxMemory is 262144 and the cache holds up
        // to 65536 KB of bitmaps, matching sizeOf, which also reports kilobytes.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 4;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            protected int sizeOf(String key, Bitmap value) {

                return value.getRowBytes() * value.getHeight() / 1024;
            }


        };

    }

    public Bitmap load(String url){
        if (url == null){
            return null;
        }

        Bitmap bitmap = getBitmapFromMemCache(url);
        return bitmap;

    }

    public void addBitmapToMemoryCache(String url, Bitmap bitmap) {
        // An existing entry is kept rather than replaced, and null bitmaps are never stored.
        if (getBitmapFromMemCache(url) == null && bitmap!=null) {
            mMemoryCache.put(Md5Utils.md5(url), bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String url) {
        if (url == null){
            return null;
        }

        String md5Key = Md5Utils.md5(url);
        return mMemoryCache.get(md5Key);

    }
}
