// Stand-in for the live UI module's chat tab: a plain text view; with no live chat service a send only says so.
package com.pelvador.uilibs.chat;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvador.business.PelvadorSDK;

public class ChatFragment extends Fragment {
    private TextView text;

    public static ChatFragment newInstance(int type, boolean showToolbar) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("showToolbar", showToolbar);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        text = new TextView(inflater.getContext());
        return text;
    }

    public void performSend(String content, int event) {
        if (text != null) {
            text.setText(PelvadorSDK.NO_SERVICE);
        }
    }
}
