// Stand-in for the live UI module's SurveyView: a WebView that shows a survey page.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.webkit.WebView;

public class SurveyView extends WebView {
    private EventListener listener;

    public SurveyView(Context context) {
        super(context);
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    public interface EventListener {
        void onEvent(int event, String data);
    }
}
