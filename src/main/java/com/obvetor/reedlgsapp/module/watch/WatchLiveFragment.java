/*
 * The player area of the watch screen, shown as a black TextView with a white status message.
 * Tapping it asks the presenter to change orientation, and the presenter passes this on to the
 * watch view.
 */
package com.obvetor.reedlgsapp.module.watch;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The live player area of the watch screen. Tapping it toggles full screen through the watch view.
 */
public class WatchLiveFragment extends Fragment {
    protected WatchLivePresenter presenter;
    private TextView state;
    /**
     * Holds the status text so setState works before the view exists; onCreateView applies it.
     */
    private String stateText;

    public static WatchLiveFragment newInstance() {
        return new WatchLiveFragment();
    }

    public void setPresenter(WatchLivePresenter presenter) {
        this.presenter = presenter;
    }

    public void setState(String text) {
        stateText = text;
        // The TextView exists only between onCreateView and the end of the view's life, so before
        // that the text is just kept.
        if (state != null) {
            state.setText(text);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole view is one TextView built in code; no layout file is used.
        state = new TextView(inflater.getContext());
        state.setBackgroundColor(Color.BLACK);
        state.setTextColor(Color.WHITE);
        state.setGravity(Gravity.CENTER);
        state.setText(stateText);
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setPresenter is called do nothing.
                if (presenter != null) {
                    presenter.changeOrientation();
                }
            }
        });
        return state;
    }
}
