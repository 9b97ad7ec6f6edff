/*
 * Inflates a layout that holds a no-data panel and a no-network panel, and switches which one is
 * shown. The normal state hides the whole view.
 */
package com.obvetor.reedlgsapp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;

public class HintView extends LinearLayout {
    private View noDataView;
    private View noNet;
    private View mContentView;
    private TextView no_data_txt;

    public HintView(Context context) {
        this(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        // The layout is inflated without attaching and then added, so the findViewById calls in
        // initUI search this view's new child.
        mContentView = LayoutInflater.from(context).inflate(R.layout.activity_hint_pager, this, false);
        addView(mContentView);
        initUI();
    }

    private void initUI() {
        noDataView = findViewById(R.id.no_data);
        noNet = findViewById(R.id.no_net);
        no_data_txt = (TextView)findViewById(R.id.no_data_txt);
    }

    /**
     * Only this view is hidden. The child panels keep their visibility until the next noData or
     * noNet call sets it.
     */
    public void normal() {
        setVisibility(GONE);

    }

    public void noData() {
        setVisibility(VISIBLE);
        noDataView.setVisibility(VISIBLE);
        noNet.setVisibility(GONE);
    }

    /**
     * Unlike noData(), this overload also replaces the label text. The plain overload keeps
     * whatever text was last set.
     */
    public void noData(String txt) {
        setVisibility(VISIBLE);
        noDataView.setVisibility(VISIBLE);
        noNet.setVisibility(GONE);
        no_data_txt .setText(txt);
    }

    public void noNet() {
        setVisibility(VISIBLE);
        noDataView.setVisibility(GONE);
        noNet.setVisibility(VISIBLE);
    }

}
