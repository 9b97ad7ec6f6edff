// Stand-in for AndroidUtilCode's Utils: holds the Application and the stack of started activities.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class Utils {

    private static Application app;
    static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private Utils() {
    }

    public static void init(Application application) {
        // A later call with another Application is ignored here, while AndroidUtilCode's init
        // switches to the new one.
        if (app != null || application == null) return;
        app = application;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { top(a); }
            @Override public void onActivityStarted(Activity a) { top(a); }
            @Override public void onActivityResumed(Activity a) { top(a); }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) { ACTIVITIES.remove(a); }
        });
    }

    private static void top(Activity a) {
        ACTIVITIES.remove(a);
        ACTIVITIES.addLast(a);
    }

    /** The Application, taken from the running process if nothing called init. */
    public static Application getApp() {
        if (app == null) {
            try {
                init((Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (Exception e) {
                throw new IllegalStateException("Utils is not initialised", e);
            }
        }
        return app;
    }
}
