// Stand-in for the Tencent TRTC calling module's call screens: shows who is called or calling; no call is connected here.
package com.tencent.liteav.trtccalling.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class CallActivity extends Activity {
    static final String EXTRA_SELF = "self";
    static final String EXTRA_USERS = "users";
    static final String EXTRA_INCOMING = "incoming";

    public static class UserInfo implements Serializable {
        public String userId;
        public String userAvatar;
        public String userName;
    }

    /** Opens cls with the own user, the other users and the direction of the call. */
    protected static void start(Context context, Class<? extends CallActivity> cls, UserInfo self,
                                List<? extends UserInfo> users, boolean incoming) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(EXTRA_SELF, self);
        intent.putExtra(EXTRA_USERS, new ArrayList<UserInfo>(users));
        intent.putExtra(EXTRA_INCOMING, incoming);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    protected abstract int titleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        @SuppressWarnings("unchecked")
        List<UserInfo> users = (List<UserInfo>) getIntent().getSerializableExtra(EXTRA_USERS);
        StringBuilder names = new StringBuilder();
        for (UserInfo u : users) {
            names.append(names.length() == 0 ? "" : ", ").append(u.userName != null ? u.userName : u.userId);
        }
        boolean incoming = getIntent().getBooleanExtra(EXTRA_INCOMING, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(text(getString(titleRes())));
        root.addView(text(getString(incoming ? R.string.sdk_call_incoming : R.string.sdk_call_outgoing, names)));
        root.addView(text(getString(R.string.sdk_call_unavailable)));
        Button hangUp = new Button(this);
        hangUp.setText(R.string.sdk_call_hang_up);
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hang up only closes this screen; the calling module's screens also end the call
                // through TRTCCalling.
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }

    private TextView text(String s) {
        TextView tv = new TextView(this);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 16, 0, 16);
        tv.setText(s);
        return tv;
    }
}
