/*
 * Keeps one process-wide stack of Activity references, reached through the eagerly created
 * INSTANCE. Adding, removing and the two bulk finish calls share the instance lock. getStackList
 * hands out the live stack itself, not a copy.
 */
package com.obvetor.base.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the live activities; AbsBaseActivity pushes itself in onCreate and pops in onDestroy.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final Stack<Activity> mStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public Stack<Activity> getStackList() {
        return mStack;
    }

    public synchronized void addActivity(Activity activity) {
        mStack.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        mStack.remove(activity);
    }

    public synchronized void finishAllActivity() {
        // Copied first: a finished activity later removes itself in onDestroy.
        for (Activity activity : mStack.toArray(new Activity[0])) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The stack is emptied at once rather than waiting for each onDestroy, so it is already
        // empty when this returns.
        mStack.clear();
    }

    /**
     * Finishes and drops every activity whose exact runtime class differs from cls. A subclass of
     * cls counts as different, and activities of class cls stay on the stack.
     */
    public synchronized void finishAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : mStack.toArray(new Activity[0])) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                mStack.remove(activity);
            }
        }
    }
}
