/*
 * Reads the app's version name from PackageManager, returning "" when the package lookup fails.
 */
package com.obvetor.reedlgsapp.common.utils.android.app;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
