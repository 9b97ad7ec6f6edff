/*
 * Static file helpers in which null or missing input gives a fallback value (null, -1 or false)
 * instead of an exception.
 */
package com.obvetor.reedlgsapp.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;

public class FileUtils {

    /**
     * Decodes a Base64 image (a "data:image/...;base64," prefix is allowed); null when it is not one.
     */
    public static Bitmap stringToBitmap(String s) {
        if (s == null) return null;
        // "base64," is 7 characters, so comma + 7 is the first payload character. For example,
        // "data:image/png;base64,AAAA" becomes "AAAA"; text without the marker is decoded whole.
        int comma = s.indexOf("base64,");
        if (comma >= 0) s = s.substring(comma + 7);
        try {
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            // Returns null when the bytes decode but are not an image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Size in bytes, or -1 when there is no such file.
     */
    public static long getFileLength(String path) {
        File f = path == null ? null : new File(path);
        return f != null && f.isFile() ? f.length() : -1;
    }

    public static String getFileName(String path) {
        if (path == null) return null;
        // When there is no separator, lastIndexOf gives -1, so the +1 turns it into 0 and the
        // whole path comes back.
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    public static boolean delete(String path) {
        // File.delete removes only files or empty directories, so a non-empty directory gives
        // false.
        return path != null && new File(path).delete();
    }
}
