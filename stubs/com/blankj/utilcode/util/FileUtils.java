// Stand-in for AndroidUtilCode's FileUtils (called members only).
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** Length in bytes, or -1 when the path is not a file. */
    public static long getFileLength(String filePath) {
        File file = filePath == null ? null : new File(filePath);
        return file != null && file.isFile() ? file.length() : -1;
    }

    public static String getFileName(String filePath) {
        if (filePath == null) return "";
        int i = filePath.lastIndexOf(File.separatorChar);
        return i < 0 ? filePath : filePath.substring(i + 1);
    }

    /** Deletes a file or a directory with its contents; true when nothing is left. */
    public static boolean delete(String filePath) {
        return filePath != null && delete(new File(filePath));
    }

    private static boolean delete(File file) {
        if (!file.exists()) return true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (!delete(child)) return false;
            }
        }
        return file.delete();
    }
}
