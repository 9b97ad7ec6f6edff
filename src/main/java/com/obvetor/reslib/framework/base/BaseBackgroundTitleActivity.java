/*
 * Gives title-bar activities the same background and foreground leads sync as
 * BaseBackgroundActivity, plus one loading dialog per activity. The dialog shows an animated
 * progress image and an optional message. initLoadingDialog must run before showLoadingDialog,
 * because show uses loadingDialog without a null check. Showing starts the frame animation, and
 * both dismissLoadingDialog and the dismiss listener stop it.
 */
package com.obvetor.reslib.framework.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.app.AbsTitleActivity;
import com.obvetor.base.utils.AppUtil;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.manager.syn.LeadsSynManager;

public abstract class BaseBackgroundTitleActivity extends AbsTitleActivity {

    private final String TAG = "process";
    private boolean isCurrentRunningBackground = false;



    @Override
    protected void onStart() {
        super.onStart();

        // Set only in onStop, so this reflects whether the app was in the background at this
        // activity's last stop.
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

    private AnimationDrawable anim;

    Dialog loadingDialog;

    @Override
    protected void initLoadingDialog() {
        // Built only once; later calls keep the existing dialog and animation.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogBgTranDim);
            View loadingView = LayoutInflater.from(this).inflate(R.layout.layout_anim_loading, null);
            ImageView ivProgress = loadingView.findViewById(R.id.pv_progress);
            // The layout's pv_progress view must be an ImageView holding an AnimationDrawable, or
            // this cast throws.
            anim = (AnimationDrawable) ivProgress.getDrawable();

            WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();

            // Square window at 40% of screen width; on a 1080 px wide screen this gives 432 by
            // 432, and the int cast drops any fraction.
            params.width = (int) (DeviceUtil.getScreenWidth(this) * 0.4f);
            params.height = params.width;

            loadingDialog.setContentView(loadingView);
            // Stops the animation however the dialog closes, including a back-press cancel, not
            // only through dismissLoadingDialog.
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (anim != null) {
                        anim.stop();
                    }
                }
            });
        }
    }

    @Override
    protected void showLoadingDialog(String info) {
        if (anim != null) {
            anim.start();
        }

        loadingDialog.setCanceledOnTouchOutside(false);
        TextView msg = loadingDialog.findViewById(R.id.tv_loading);
        // A null or empty info hides the message line rather than showing blank text.
        if (!TextUtils.isEmpty(info)) {
            msg.setVisibility(View.VISIBLE);
            msg.setText(info);
        } else {
            msg.setVisibility(View.GONE);
        }

        loadingDialog.show();
    }

    @Override
    protected void dismissLoadingDialog() {
        if (anim != null) {
            anim.stop();
        }

        // The null check lets this run before initLoadingDialog, and isShowing skips dismissing a
        // dialog that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

}
