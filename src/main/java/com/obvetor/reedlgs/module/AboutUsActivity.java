/*
 * Shows a static "about us" screen inside the base title layout. The left title action closes the
 * screen, and the email and web text views are drawn underlined.
 */
package com.obvetor.reedlgs.module;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.obvetor.reed.R;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

public class AboutUsActivity extends BaseTitleActivity implements View.OnClickListener{
    @Override
    protected int setBodyViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initBodyUI() {
        setLeft(getResources().getString(R.string.dashboard), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView aboutUsEmail = (TextView)findViewById(R.id.about_us_email);
        TextView aboutUsWeb = (TextView)findViewById(R.id.about_us_web);
        // setFlags replaces the paint's whole flag set, so underline is the only flag left on each
        // view.
        aboutUsEmail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        aboutUsWeb.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {

    }
}
