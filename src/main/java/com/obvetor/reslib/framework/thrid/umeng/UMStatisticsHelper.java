/*
 * Forwards lifecycle calls to MobclickAgent. Resume and pause calls must be paired for the same
 * activity or fragment. Fragments in different packages that share a simple class name are counted
 * as the same page.
 */
package com.obvetor.reslib.framework.thrid.umeng;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;

/**
 * Page statistics: activities as sessions, fragments as pages named by their class.
 */
public class UMStatisticsHelper {

    public static void onActivityResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onFragmentResume(Fragment fragment) {
        MobclickAgent.onPageStart(fragment.getClass().getSimpleName());
    }

    public static void onFragmentPause(Fragment fragment) {
        MobclickAgent.onPageEnd(fragment.getClass().getSimpleName());
    }
}
