// Stand-in for the live UI module's SurveyPopu: a plain popup with an answer field and a submit button.
package com.pelvador.uilibs.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelvador.business.data.Survey;

public class SurveyPopu extends PopupWindow {
    private Survey survey;
    private OnSubmitClickListener listener;

    public SurveyPopu(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText answer = new EditText(context);
        answer.setHint("Survey");
        root.addView(answer);
        Button submit = new Button(context);
        submit.setText("Submit");
        submit.setOnClickListener(v -> {
            if (listener != null) listener.onSubmitClick(survey, answer.getText().toString());
            dismiss();
        });
        root.addView(submit);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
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
}
