/*
 * Shows a one-button notice in a Dialog built once in the constructor from the
 * dialog_single_btn_hint layout at 84% of screen width. show fills title and content each time and
 * hides whichever is empty, so one instance can be shown again and again with different text. The
 * confirm click goes to the OnBtnClickListener if one is set; otherwise it closes the dialog.
 */
package com.obvetor.reslib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reslib.R;

/**
 * A 提示
 * B       确定
 **/
public class SingleBtnHintDialog implements View.OnClickListener{
    private Dialog dialog;
    private Context context;
    TextView mTvTitle;
    TextView mTvContent;
    Button mBtnConfirm;
    private OnBtnClickListener onBtnClickListener;

    public SingleBtnHintDialog(Context context) {
        this.context=context;
        dialog = new Dialog(context, R.style.DialogBgTran);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_single_btn_hint);

        WindowManager.LayoutParams params = window.getAttributes();
        // A 1080 px wide screen gives (int) 907.2 = 907 px.
        params.width = (int) (DeviceUtil.getScreenWidth(context) * 0.84f);
        window.setAttributes(params);
        mTvTitle = dialog.findViewById(R.id.tv_title);
        mTvContent = dialog.findViewById(R.id.tv_content);
        mBtnConfirm = dialog.findViewById(R.id.btn_confirm);

        mBtnConfirm.setOnClickListener(this);
    }


    public void show(String title,String content ) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view; content can be
        // hidden as well, leaving only the button.
        if(TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        }else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
        if(TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        }else {
            mTvContent.setVisibility(View.VISIBLE);
            mTvContent.setText(content);
        }
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // Setting a listener takes over closing: the dialog then stays open unless the
            // listener calls dismiss.
            if (onBtnClickListener != null) {
                onBtnClickListener.onOkClick(v);
            }else {
                dismiss();
            }
        }
    }

    /**
     * Lets callers check whether the default close-on-confirm behaviour is still in place (null)
     * before setting their own listener.
     */
    public OnBtnClickListener getOnBtnClickListener() {
        return onBtnClickListener;
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }



    public interface OnBtnClickListener{
        void onOkClick(View v);
    }

}
