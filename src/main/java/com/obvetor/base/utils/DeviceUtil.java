/*
 * Reads display metrics from the Context's resources and starts system screens. The camera helper
 * creates the output file location first and returns its path, so the caller can find the photo
 * once the result comes back.
 */
package com.obvetor.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;

/**
 * Screen metrics and system screens (camera, settings).
 */
public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's own dimension by name and gives 0 when the platform defines
        // none.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Starts the system camera writing to a new file and returns that file's path; the caller reads
     * it back in onActivityResult. A file:// Uri is passed (the app turns off file Uri exposure checks).
     */
    public static String systemCamera(Activity activity, int requestCode) {
        // Uses the app-specific external pictures directory and falls back to internal files when
        // external storage is unavailable and the call returns null.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // The result is ignored, because mkdirs also returns false when the directory already
        // exists.
        dir.mkdirs();
        // The millisecond timestamp keeps the file names of separate calls distinct.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
        return file.getAbsolutePath();
    }

    public static void systemSetting(Context context) {
        // NEW_TASK lets a context that is not an activity start the settings screen.
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens this app's page in the system app manager; NEW_TASK so an application context works.
     */
    public static void gotoSystemAppManage(Context context) {
        // The package-scheme Uri picks this app's detail page rather than the general app list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
