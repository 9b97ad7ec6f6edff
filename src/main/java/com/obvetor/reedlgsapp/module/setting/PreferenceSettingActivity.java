/*
 * Opens the preference-setting screen in one of two modes and hosts the fragment that does the
 * work. Each launcher puts a Status extra, 0 for the first-time flow and 1 for editing;
 * beforeOnCreate reads it, and initUI hands it to the fragment as its "Status" argument.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.framework.base.BaseActivity;

public class PreferenceSettingActivity extends BaseActivity {

    PreferenceSettingFragment mFragment;
    private int status;

    public static void actionStartInit(Context context){
        Intent intent = new Intent(context,PreferenceSettingActivity.class);
        intent.putExtra("Status",0);
        context.startActivity(intent);
    }

    public static void actionStart(Context context){
        Intent intent = new Intent(context,PreferenceSettingActivity.class);
        intent.putExtra("Status",1);
        context.startActivity(intent);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // This runs before initUI, so the value is ready when the fragment's arguments are built.
        // A missing extra falls back to edit mode 1.
        status = getIntent().getIntExtra("Status",1);


    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_preference_setting;
    }

    @Override
    protected void initUI() {

        mFragment = new PreferenceSettingFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("Status",status);
        mFragment.setArguments(mBundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_fragment,mFragment,"preference").commit();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
