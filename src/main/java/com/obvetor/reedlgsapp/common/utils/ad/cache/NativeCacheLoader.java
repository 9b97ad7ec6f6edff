/*
 * Keeps downloaded image bytes in a 10 MB disk LRU cache keyed by the MD5 of the URL and decodes
 * them scaled to the screen. load reads an existing entry. On a miss it opens an editor, streams
 * the HTTP response into it, commits or aborts, then reads the entry back. Each decode makes two
 * passes over the cached file, one for bounds and one with a sample size. init must be called
 * first, as it is the only place the cache is opened.
 */
package com.obvetor.reedlgsapp.common.utils.ad.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.obvetor.base.utils.BitmapUtil;
import com.jakewharton.disklrucache.DiskLruCache;
import com.obvetor.base.utils.subutils.encrypt.md5.Md5Utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NativeCacheLoader {

    private static NativeCacheLoader instance;
    private DiskLruCache diskLruCache;
    private static final int MAX_SIZE = 10 * 1024 * 1024;

    public static NativeCacheLoader getInstance() {
        if (instance == null) {
            instance = new NativeCacheLoader();
        }
        return instance;
    }


    public void init(Context context) {
        File cacheDir = getDiskCacheDir(context, "CacheDir");
        try {
            // App version 1 and one value per entry, so every stream uses index 0.
            diskLruCache = DiskLruCache.open(
                    cacheDir, 1, 1, MAX_SIZE
            );
        } catch (IOException e) {
            // A failure is only printed, and the cache field is left unset.
            e.printStackTrace();
        }

    }

    public boolean exist(String url) {
        String key = Md5Utils.md5(url);
        try {
            // The snapshot is closed at once, since only its presence matters here.
            DiskLruCache.Snapshot snapShot = diskLruCache.get(key);
            if (snapShot != null) {
                snapShot.close();
                return true;

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public Bitmap load(String url, int screenWidth, int screenHeight) {
        String key = Md5Utils.md5(url);
        DiskLruCache.Snapshot snapShot = null;
        Bitmap bitmap = null;
        try {
            snapShot = diskLruCache.get(key);
            if (snapShot != null) {
                // The snapshot is closed before decoding because decodeLruCache opens its own.
                snapShot.close();
                bitmap = calculateInSampleSize(screenWidth, screenHeight, key);
            } else {
                // edit returns null while another edit of this key is in progress, and load then
                // returns null.
                DiskLruCache.Editor editor = diskLruCache.edit(key);
                if (editor != null) {
                    OutputStream outputStream = editor.newOutputStream(0);
                    boolean status = downloadBitmap(url, outputStream);
                    if (status) {
                        // downloadBitmap has already closed the stream, which flushes its buffer,
                        // so the committed entry holds the whole response.
                        editor.commit();
                    } else {
                        editor.abort();
                    }
                    // The entry is read again after the commit; after an abort no entry exists and
                    // null is returned.
                    snapShot = diskLruCache.get(key);
                    if (snapShot != null) {
                        snapShot.close();
                        bitmap = calculateInSampleSize(screenWidth, screenHeight, key);
                    }
                }
            }

        } catch (IOException e) {
            e.printStackTrace();

        }
        return bitmap;
    }


    private Bitmap decodeLruCache(String key, BitmapFactory.Options options) {
        DiskLruCache.Snapshot snapShot;
        Bitmap bitmap = null;
        try {
            snapShot = diskLruCache.get(key);
            if (snapShot != null) {
                InputStream inputStream = snapShot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                snapShot.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;


    }


    private Bitmap calculateInSampleSize(int screenWidth, int screenHeight, String key) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // The first pass only reads the image size into options and yields no bitmap.
        options.inJustDecodeBounds = true;
        decodeLruCache(key, options);
        // The options that BitmapUtil returns drive the second, real decode.
        options = BitmapUtil.calculateInSampleSize(options, screenWidth, screenHeight);

        return decodeLruCache(key, options);
    }


    private boolean downloadBitmap(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream());
            // Wraps the editor's stream, so closing this buffer below also closes that stream.
            out = new BufferedOutputStream(outputStream);

            int b;
            byte[] d = new byte[1024];

            while ((b = in.read(d)) != -1) {
                out.write(d, 0, b);
            }

            // true is reached only after the whole body is copied; any exception, including a
            // failed connection, falls through to false.
            return true;
        } catch (final Exception e) {

        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (final IOException e) {
            }
        }
        return false;
    }


    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        // The external cache is used when storage is mounted or not removable, otherwise the
        // internal cache directory; uniqueName becomes a subfolder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }



}
