/*
 * Shrinks bitmaps in two ways. calculateInSampleSize picks a power-of-two subsampling factor from
 * a bounds-only decode, and compress re-encodes an existing bitmap as JPEG at falling quality
 * until it fits a size cap.
 */
package com.obvetor.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /**
     * Sets inSampleSize (a power of two) from the bounds in options so the decoded image is at least
     * reqWidth x reqHeight, and turns inJustDecodeBounds off for the real decode.
     */
    public static BitmapFactory.Options calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            int halfHeight = options.outHeight / 2;
            int halfWidth = options.outWidth / 2;
            // Doubles while one more halving still covers the request. For a 4000x3000 image with
            // 1000x1000 requested, the halves are 2000x1500: sample 1 passes and becomes 2, then
            // 1500/2 = 750 fails, so the sample is 2 and the decode is 2000x1500.
            while (halfHeight / sample >= reqHeight && halfWidth / sample >= reqWidth) {
                sample *= 2;
            }
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Lowers the JPEG quality until the image is at most maxKb kilobytes, and returns it decoded.
     */
    public static Bitmap compress(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Lowers the quality by 10 while the whole-kilobyte size is above maxKb, and stops at 10
        // even if the image is still too large, so there are at most ten encodes (100 down to 10).
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        // Returns a new bitmap decoded from the JPEG bytes, which carries the compression loss;
        // the input bitmap is neither changed nor recycled.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
