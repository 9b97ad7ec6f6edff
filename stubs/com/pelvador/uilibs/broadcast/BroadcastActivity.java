// Stand-in for the live UI module's broadcast screen: shows the webinar's subject and anchor; no video is pushed here. Its stop
// control ends the broadcast as the module hands it on, to the end-of-live screen (/com/endLive) with a FinishLiveBean.
package com.pelvador.uilibs.broadcast;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.reedlgsapp.R;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.uilibs.bean.FinishLiveBean;
import com.pelvador.uilibs.bean.LiveBean;

public class BroadcastActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LiveBean liveBean = (LiveBean) getIntent().getSerializableExtra("liveBean");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(text(liveBean.getSubject()));
        root.addView(text(liveBean.getName()));
        root.addView(text(PelvadorSDK.NO_SERVICE));
        Button stop = new Button(this);
        stop.setText(R.string.sdk_live_stop);
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishLiveBean finishLiveBean = new FinishLiveBean();
                finishLiveBean.setWebinarId(liveBean.getWebinarId());
                finishLiveBean.setAvatar(liveBean.getAvatar());
                ARouter.getInstance().build("/com/endLive").withSerializable("finishLiveBean", finishLiveBean).navigation(BroadcastActivity.this);
                finish();
            }
        });
        root.addView(stop);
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
