/*
 * Runs a leads sync each time the whole app goes to the background and again when it comes back.
 * onStop records whether the application is now in the background and syncs if it is. The next
 * onStart reads that flag and syncs a second time.
 */
package com.obvetor.reslib.framework.base;

import android.util.Log;

import com.obvetor.base.app.AbsBaseActivity;
import com.obvetor.base.utils.AppUtil;
import com.obvetor.reslib.common.manager.syn.LeadsSynManager;

public abstract class BaseBackgroundActivity extends AbsBaseActivity {

    private final String TAG = "process";
    private boolean isCurrentRunningBackground = false;

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is set only in onStop, so here it holds the app state from this activity's last
        // stop.
        if (isCurrentRunningBackground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到前台 activity process");
            LeadsSynManager.getInstance(getApplicationContext()).syn();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        isCurrentRunningBackground = AppUtil.isApplicationInBackground(getApplicationContext());
        if (isCurrentRunningBackground) {
            Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
            LeadsSynManager.getInstance(getApplicationContext()).syn();
        }
    }

}
