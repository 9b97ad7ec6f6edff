/*
 * Sets up every screen built on this class: before creation it fixes the orientation to portrait,
 * except exactly on API 26 where it is left unspecified, and applies the stored language. After
 * creation it makes the system bars immersive. On resume and pause it reports the activity to the
 * statistics helper. Background and foreground syncing comes from BaseBackgroundActivity.
 */
package com.obvetor.reslib.framework.base;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.obvetor.base.utils.BarUtils;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.thrid.umeng.UMStatisticsHelper;

public abstract class BaseActivity extends BaseBackgroundActivity {

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Only API 26 matches this test; API 25 and API 27 both get portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        LanguageHelper.initLanguage(this);
    }

    //设置沉浸式
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        BarUtils.immersionFull(this, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMStatisticsHelper.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMStatisticsHelper.onActivityPause(this);
    }
}
