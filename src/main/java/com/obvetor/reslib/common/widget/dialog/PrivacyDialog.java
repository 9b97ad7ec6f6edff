/*
 * Shows the privacy policy in a WebView inside a Dialog sized to 80% of screen width and height,
 * with cancel and confirm buttons. The constructor builds the window and at once starts loading a
 * policy page chosen by the current request language, so loading begins before show is called.
 * Clicks go through onClick to an optional OnPrivacyListener as onCancel or onOK. The dialog does
 * not close itself on either button, so the listener has to call dismiss.
 */
package com.obvetor.reslib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.utils.LanguageHelper;

public class PrivacyDialog implements View.OnClickListener {

    private OnPrivacyListener onPrivacyListener;
    private Dialog dialog;
    TextView mTvTitle;
    WebView mWeb;
    Button mBtnCancel;
    Button mBtnConfrim;

    View view;
    ConstraintLayout mClBottom;
    private Context context;
    public PrivacyDialog(Context context){
        this.context = context;
        dialog = new Dialog(context, R.style.NoTitleDialog);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_privacy);
        WindowManager.LayoutParams params = window.getAttributes();
        // Both sizes are truncated fractions of the screen: a 1080 x 1920 screen gives an 864 x
        // 1536 window.
        params.width = (int) (DeviceUtil.getScreenWidth(context) * 0.8f);
        params.height = (int) (DeviceUtil.getScreenHeight(context) * 0.8f);
        window.setAttributes(params);
        initUI();
    }

    private void initUI(){
        mTvTitle = dialog.findViewById(R.id.tv_title);
        mWeb = dialog.findViewById(R.id.web);
        mBtnCancel = dialog.findViewById(R.id.btn_cancel);
        mBtnConfrim = dialog.findViewById(R.id.btn_confrim);
        mClBottom = dialog.findViewById(R.id.cl_bottom);
        WebSettings settings = mWeb.getSettings();
        // JavaScript is turned on so scripted policy pages can run inside the WebView.
        settings.setJavaScriptEnabled(true);
        //设置加载进来的页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        // Read from the constructor's context, so the page language is fixed when the dialog is
        // built, not when it is shown.
        String currentRequestLanguage = LanguageHelper.getCurrentRequestLanguage(context);
        String url;
        // Only an exact "zh-CN" match gets the Chinese page; every other value, including null or
        // other Chinese tags, falls back to the English page.
        if ("zh-CN".equals(currentRequestLanguage)) {
            url = "https://policy.expohall.example/zh-zh.html";
        } else {
            url = "https://policy.expohall.example/en-gb.html";
        }
        mWeb.loadUrl(url);
        // Listeners are attached after the page load starts, but both happen inside the
        // constructor, before show can be called.
        mBtnCancel.setOnClickListener(this);
        mBtnConfrim.setOnClickListener(this);
    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    public void setOnPrivacyListener(OnPrivacyListener onPrivacyListener) {
        this.onPrivacyListener = onPrivacyListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if (onPrivacyListener != null) {
                onPrivacyListener.onCancel();
            }
        } else if (id == R.id.btn_confrim) {
            if (onPrivacyListener != null) {
                onPrivacyListener.onOK();
            }
        }

    }

    public interface OnPrivacyListener{
        void onCancel();
        void onOK();

    }

}
