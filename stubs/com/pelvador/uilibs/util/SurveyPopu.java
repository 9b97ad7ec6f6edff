// Stand-in for the live UI module's SurveyPopu: a plain popup window with an answer field and a submit button.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelvador.business.data.Survey;

public class SurveyPopu {
    private final PopupWindow window;
    private Survey survey;
    private OnSubmitClickListener listener;

    public SurveyPopu(Context context) {
        window = new PopupWindow(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText answer = new EditText(context);
        answer.setHint("Survey");
        root.addView(answer);
        Button submit = new Button(context);
        submit.setText("Submit");
        submit.setOnClickListener(v -> {
            if (listener != null) listener.onSubmitClick(survey, answer.getText().toString());
            window.dismiss();
        });
        root.addView(submit);
        window.setContentView(root);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
    }

    public void setSurvey(Survey survey) {
        this.survey = survey;
    }

    public void setOnSubmitClickListener(OnSubmitClickListener listener) {
        this.listener = listener;
    }

    public interface OnSubmitClickListener {
        void onSubmitClick(Survey data, String result);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
