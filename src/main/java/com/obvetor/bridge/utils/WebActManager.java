/*
 * Keeps one process-wide stack of activities: callers push with addActivity and take out with
 * removeActivity. getStackList hands out the live stack itself, not a copy, so a caller's changes
 * affect every later caller.
 */
package com.obvetor.bridge.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * Stack of the open web page activities.
 */
public class WebActManager {
    private static final WebActManager instance = new WebActManager();
    private final Stack<Activity> stackList = new Stack<>();

    public static WebActManager getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        stackList.add(activity);
    }

    public void removeActivity(Activity activity) {
        stackList.remove(activity);
    }

    public Stack<Activity> getStackList() {
        return stackList;
    }
}
