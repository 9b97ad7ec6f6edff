/*
 * Collects a typed code: the OK button hands the text and the dialog to a listener, and the close
 * icon dismisses. The layout is set in the constructor, so setText works before the dialog is
 * shown.
 */
package com.obvetor.reedlgsapp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;

public class CodeDialog extends Dialog implements View.OnClickListener {
    private CodeListener codeListener;
    TextView tvTitle;
    EditText codeEdit;
    RelativeLayout codeOk;
    ImageView codeDismiss;

    public CodeDialog(Context context) {
        this(context, R.style.DialogBgTranDim);
    }

    public CodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_scan_code);
        init();
    }

    private void init() {
        tvTitle = findViewById(R.id.tv_title);
        codeEdit = findViewById(R.id.code_edit);
        codeOk = findViewById(R.id.code_ok);
        codeDismiss = findViewById(R.id.code_dismiss);
        codeDismiss.setOnClickListener(this);
        codeOk.setOnClickListener(this);
    }

    /**
     * Sets the title text and the input's hint, not the input's content.
     */
    public void setText(String title, String hint) {
        tvTitle.setText(title);
        codeEdit.setHint(hint);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.code_ok:
                String code = codeEdit.getText().toString();
                if (codeListener != null) {
                    // The dialog stays open and the listener decides whether to dismiss it. With
                    // no listener the click does nothing, and an empty field passes an empty
                    // string.
                    codeListener.comfirm(code, this);
                }
                break;

            case R.id.code_dismiss:
                dismiss();
                break;
        }
    }

    public void setCodeListener(CodeListener codeListener) {
        this.codeListener = codeListener;
    }

    /**
     * Receives the entered code along with the dialog, which it can dismiss.
     */
    public interface CodeListener {
        void comfirm(String code, Dialog dialog);
    }
}
