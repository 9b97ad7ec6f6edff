/*
 * Shows a questionnaire page from HTML passed in the intent, titled with the EventCode extra.
 */
package com.obvetor.reedlgsapp.module.web;

import android.os.Bundle;

import com.obvetor.reslib.module.web.NormalWebActivity;

/**
 * Shows a Jublia match questionnaire from its HTML (extras Html and EventCode, the latter as title).
 */
public class JubliaWebActivity extends NormalWebActivity {

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        // The fields are set after super.beforeOnCreate, so they replace whatever the base class
        // read; the page is loaded as HTML data as soon as the screen opens.
        super.beforeOnCreate(savedInstanceState);
        mHtml = getIntent().getStringExtra("Html");
        mTitle = getIntent().getStringExtra("EventCode");
        mType = TYPE_HTML_DATA;
        isAutoLoad = true;
    }
}
