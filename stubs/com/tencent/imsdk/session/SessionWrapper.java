// Stands in for the Tencent IM SDK (com.tencent.imsdk), whose native libraries cannot load outside Android.
package com.tencent.imsdk.session;

import android.app.ActivityManager;
import android.content.Context;

public class SessionWrapper {
    /** True when this process carries the application's own name. */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null || am.getRunningAppProcesses() == null) return true;
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == android.os.Process.myPid()) return context.getPackageName().equals(info.processName);
        }
        return true;
    }
}
