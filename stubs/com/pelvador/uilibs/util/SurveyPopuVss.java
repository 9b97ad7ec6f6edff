// Stand-in for the live UI module's SurveyPopuVss: a plain popup showing the survey page in a SurveyView.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SurveyPopuVss extends PopupWindow {
    private final SurveyView surveyView;

    public SurveyPopuVss(Context context) {
        super(context);
        surveyView = new SurveyView(context);
        setContentView(surveyView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
    }

    public void setListener(SurveyView.EventListener listener) {
        surveyView.setListener(listener);
    }

    public void loadView(String url, String eventId) {
        surveyView.loadUrl(url);
    }
}
