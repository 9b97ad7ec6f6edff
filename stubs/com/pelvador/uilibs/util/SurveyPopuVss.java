// Stand-in for the live UI module's SurveyPopuVss: a plain popup window showing the survey page in a SurveyView.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class SurveyPopuVss {
    private final PopupWindow window;
    private final SurveyView surveyView;

    public SurveyPopuVss(Context context) {
        window = new PopupWindow(context);
        surveyView = new SurveyView(context);
        window.setContentView(surveyView);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
    }

    public void setListener(SurveyView.EventListener listener) {
        surveyView.setListener(listener);
    }

    public void loadView(String url, String eventId) {
        surveyView.loadUrl(url);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
