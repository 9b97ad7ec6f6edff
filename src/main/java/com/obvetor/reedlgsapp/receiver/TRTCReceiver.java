/*
 * Reads a call type (0 when the extra is absent) and the sponsor string from the broadcast. It
 * then hands both, with the context, to TRTCCallingManager.TRTCInvited.
 */
package com.obvetor.reedlgsapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvetor.reslib.common.manager.TRTCCallingManager;

public class TRTCReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int callType=intent.getIntExtra("callType",0);
        String sponsor=intent.getStringExtra("sponsor");
        TRTCCallingManager.getInstance().TRTCInvited(context,callType,sponsor);
    }
}
