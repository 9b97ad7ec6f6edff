/*
 * Empties the internal and external cache directories and then each extra path, keeping the
 * top-level directories themselves.
 */
package com.obvetor.reedlgsapp.common.utils.android;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache directories and any extra directories named by the caller.
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context, String... filePaths) {
        deleteContents(context.getCacheDir());
        // getExternalCacheDir can return null; deleteContents treats null as nothing to do.
        deleteContents(context.getExternalCacheDir());
        if (filePaths != null) {
            for (String path : filePaths) {
                if (path != null) deleteContents(new File(path));
            }
        }
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a non-directory or an unreadable one, which ends the
        // recursion there.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Subdirectories are emptied first, because File.delete fails on a non-empty
            // directory.
            if (f.isDirectory()) deleteContents(f);
            f.delete();
        }
    }
}
