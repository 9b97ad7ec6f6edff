/*
 * Checks whether a file exists at a path string; a null path counts as absent without touching the
 * file system.
 */
package com.obvetor.base.utils;

import java.io.File;

public class FileUtil {

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }
}
