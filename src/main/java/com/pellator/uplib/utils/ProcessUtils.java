/*
 * Decides whether the running process is the app's main one by finding its own pid among the
 * running app processes and comparing that process's name with the package name.
 */
package com.pellator.uplib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    /**
     * True when this process's name is the package name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        // Also reached when the list is null or lacks this pid; a process named like
        // package:remote already returned false above.
        return false;
    }
}
