// Stand-in for the live UI module's broadcast screen: no live service here, so it only says so.
package com.pelvador.uilibs.broadcast;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.pelvador.business.PelvadorSDK;

public class BroadcastActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(PelvadorSDK.NO_SERVICE);
        setContentView(text);
    }
}
