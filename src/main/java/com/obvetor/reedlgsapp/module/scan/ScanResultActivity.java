/*
 * Shows the raw text of a scanned code that was not a bind code and lets the user copy it:
 * initData reads the ScanResult extra into the text view, and tapping that view puts its trimmed
 * text on the clipboard.
 */
package com.obvetor.reedlgsapp.module.scan;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

public class ScanResultActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView mResult;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void initBodyUI() {
        mResult=(TextView)findViewById(R.id.result_text);
        mResult.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("ScanResult");
        mResult.setText(result);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.result_text:
                // The copied toast appears before the clipboard write, and the text is trimmed so
                // surrounding whitespace is left out.
                Toast.makeText(this,getResources().getString(R.string.copy),Toast.LENGTH_LONG).show();
                ClipboardManager manager = (ClipboardManager)  getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setText(mResult.getText().toString().trim());
                break;

        }
    }
}
