/*
 * Asks the user to confirm downloading an event edition's data. On OK it notifies the listener,
 * shows a toast, starts ShowInitService with a task built from the id and name, posts the id on
 * the EventBus under the tag "LOAD", reports a behaviour event and dismisses. On Cancel it
 * notifies the listener and dismisses. Views are looked up in onCreate, so they exist only once
 * the dialog has been shown.
 */
package com.obvetor.reedlgsapp.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.manager.BehaviorManager;

import org.simple.eventbus.EventBus;

public class EventEditionDownloadHintDialog extends Dialog implements View.OnClickListener {
    /**
     * Read when OK is clicked, so the setters below change which edition the next click downloads.
     */
    private String eventeditionId;
    private String name;
    RelativeLayout loadinglayout;
    TextView Title;
    TextView Msg;
    Button OK;
    Button Cancel;
    private OnDialogListener onDialogListener;

    public EventEditionDownloadHintDialog(Context context,String eventeditionId,String name) {
        super(context, R.style.DialogBgTran);
        this.eventeditionId = eventeditionId;
        this.name = name;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_alert);
        initUI();
    }

    private void initUI() {
        Title = findViewById(R.id.Title);
        Msg = findViewById(R.id.Msg);
        Cancel = findViewById(R.id.cancel);
        OK = findViewById(R.id.OK);
        loadinglayout = findViewById(R.id.loadinglayout);
        OK.setOnClickListener(this);
        Cancel.setOnClickListener(this);
    }

    public void show(String title, String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.OK:
                if (onDialogListener != null) {
                    // The listener runs before the download starts and cannot stop it.
                    onDialogListener.onOk(this);
                }
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.downloading_data), Toast.LENGTH_SHORT).show();
                TaskInfo taskInfo = new TaskInfo(
                        eventeditionId,
                        name);
                ShowInitService.startService(getContext(), taskInfo);

                // Subscribers to the "LOAD" tag receive the edition id as the event.
                EventBus.getDefault().post(eventeditionId, "LOAD");

                BehaviorManager.getInstance().behaviorReport(getContext(), 1030, eventeditionId,eventeditionId,"");

                dismiss();
                break;
            case R.id.cancel:
                // Cancel only notifies and dismisses; nothing is started or posted.
                if (onDialogListener != null) {
                    onDialogListener.onCancel(this);
                }
                dismiss();
                break;
        }
    }

    public void setOnDialogListener(OnDialogListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public String getEventeditionId() {
        return eventeditionId;
    }

    public void setEventeditionId(String eventeditionId) {
        this.eventeditionId = eventeditionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    /**
     * Both callbacks receive this dialog. The dialog dismisses itself after each, so the listener
     * need not.
     */
    public interface OnDialogListener {
        void onOk(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
