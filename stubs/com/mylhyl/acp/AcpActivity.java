// Replacement for the Acp permission library's transparent screen that shows Android's permission request.
package com.mylhyl.acp;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

public class AcpActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static final String EXTRA_ID = "acp_id";
    static final String EXTRA_PERMISSIONS = "acp_permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request comes back with empty arrays: the asked permissions then count as denied.
        Acp.onResult(getIntent().getIntExtra(EXTRA_ID, 0), getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), grantResults);
        finish();
    }
}
