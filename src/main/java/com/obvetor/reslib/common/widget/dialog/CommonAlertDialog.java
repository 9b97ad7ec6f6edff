/*
 * Builds a confirm prompt around an Android Dialog: the constructor sets up the whole window at
 * once from the dialog_confirm layout at 65% of screen width. It fills in the message and both
 * button labels, and hides the cancel button on request. show and dismiss forward to that Dialog.
 * Button clicks go through onClick to an optional OnBtnOnClickListener. A click does not close the
 * dialog, so the listener has to call dismiss.
 */
package com.obvetor.reslib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reslib.R;

/**
 * A 提示
 * B       取消  确定
 **/
public class CommonAlertDialog implements View.OnClickListener {
    private Dialog dialog;
    TextView mTvContent;
    Button mBtnCancel;
    Button mBtnOk;
    /**
     * Only passed to setCanceledOnTouchOutside; every other cancel path keeps the Dialog defaults.
     */
    private boolean isCancelable;
    private Context context;
    private String content,leftButtonStr,rightButtonStr;
    private boolean isHideCancelBtn;
    private OnBtnOnClickListener onBtnOnClickListener;

    public CommonAlertDialog(Context context, String content, boolean isCancelable, boolean isHideCancelBtn,String leftButtonStr,String rightButtonStr) {
        this.context = context;
        this.isCancelable = isCancelable;
        this.content = content;
        this.isHideCancelBtn = isHideCancelBtn;
        this.leftButtonStr = leftButtonStr;
        this.rightButtonStr = rightButtonStr;
        dialog = new Dialog(context, R.style.DialogBgTran);
        dialog.setCanceledOnTouchOutside(isCancelable);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_confirm);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the screen width times 0.65, truncated: on a 1080 px wide screen this gives
        // 702 px.
        params.width = (int) (DeviceUtil.getScreenWidth(context) * 0.65f);
        window.setAttributes(params);
        mTvContent = window.findViewById(R.id.tv_content);

        mBtnCancel = window.findViewById(R.id.btn_cancel);
        mBtnCancel.setText(leftButtonStr);
        mBtnOk =  window.findViewById(R.id.btn_ok);
        mBtnOk.setText(rightButtonStr);
        mBtnCancel.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);

        // GONE takes the button out of layout, not just out of sight, so only the OK button is
        // left.
        if(isHideCancelBtn){
            mBtnCancel.setVisibility(View.GONE);
        }
        mTvContent.setText(content);

    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // This object is the click listener for both buttons, so it dispatches on view id; with no
        // listener set, a click does nothing.
        if(id == R.id.btn_cancel){
            if (onBtnOnClickListener != null) {
                onBtnOnClickListener.onCancel(v);
            }
        }else if(id == R.id.btn_ok){
            if (onBtnOnClickListener != null) {
                onBtnOnClickListener.onComfirm(v);
            }
        }
    }

    public void setOnBtnOnClickListener(OnBtnOnClickListener onBtnOnClickListener) {
        this.onBtnOnClickListener = onBtnOnClickListener;
    }

    public interface OnBtnOnClickListener {
        void onCancel(View v);
        void onComfirm(View v);
    }


}
