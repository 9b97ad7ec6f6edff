/*
 * Offers static file helpers: naming a download, locating a folder in internal storage,
 * checksumming, clearing, writing and reading files. Most catch their own failures and report them
 * through the return value instead of throwing.
 */
package com.pellator.uplib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class FileUtil {

    /**
     * Last path segment of a uri or path, without query.
     */
    public static String getFileName(String uriOrPath) {
        String path = uriOrPath.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getCustomFileDir(Context context, String subFolder) {
        // Only builds the path under the app's internal files folder; the folder is not created
        // here.
        return new File(context.getFilesDir(), subFolder).getAbsolutePath();
    }

    /**
     * Upper-case hex MD5 of the file, "" if it cannot be read.
     */
    public static String getFileMD5ToString(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                md.update(buf, 0, len);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Two upper-case hex digits per byte give a 32-character result for MD5's 16
                // bytes.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static boolean deleteFilesInDir(String dir) {
        // A missing path or a plain file lists as null, which leaves ok true; a failed deletion
        // doesn't stop the loop, it only turns the result false.
        File[] files = new File(dir).listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    ok &= deleteFilesInDir(file.getPath());
                }
                ok &= file.delete();
            }
        }
        return ok;
    }

    public static boolean writeFileFromString(String path, String content, boolean append) {
        File file = new File(path);
        // Missing parent folders are created first; append false truncates the file, true adds to
        // its end.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static String readFile2String(File file, String charset) {
        try (InputStream in = new FileInputStream(file)) {
            // Sized from the length at open; the loop stops at end of stream, decoding uses only
            // the off bytes actually read, and any failure gives null.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int len;
            while (off < data.length && (len = in.read(data, off, data.length - off)) != -1) {
                off += len;
            }
            return new String(data, 0, off, charset);
        } catch (Exception e) {
            return null;
        }
    }
}
