/*
 * Runs a started, unbound service that owns a calling model and listens to it for as long as the
 * service lives. Incoming invitations become a broadcast to TRTCReceiver, and a busy callee
 * becomes an event bus post tagged LINE_BUSY. start and stop are the only entry points, and the
 * model's listener is added and removed with the service's life.
 */
package com.obvetor.reedlgsapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.obvetor.reedlgsapp.receiver.TRTCReceiver;
import com.tencent.liteav.trtccalling.common.EventBusTag;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;
import com.tencent.liteav.trtccalling.model.impl.TRTCImpl;

import org.simple.eventbus.EventBus;

import java.util.List;

/**
 * Keeps the app process alive for incoming calls while a user is logged in; the main screens
 * start it after login and stop it before System.exit. It listens to the calling model:
 * invitations go to TRTCReceiver, a busy callee to the "lineBusy" subscriber.
 */
public class CallService extends Service implements TRTCCallingDelegate {
    private TRTCCalling calling;

    public static void start(Context context) {
        context.startService(new Intent(context, CallService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, CallService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The calling model is made once per service instance, and this service registers as its
        // delegate.
        calling = new TRTCImpl(this);
        calling.addDelegate(this);
    }

    @Override
    public void onDestroy() {
        // The delegate is removed before the service goes, so the model stops calling into a dead
        // service.
        calling.removeDelegate(this);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; the intent is not
        // read, so a null intent on restart is harmless.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and lives only through start and stop.
        return null;
    }

    @Override
    public void onInvited(String sponsor, List<String> userIdList, boolean isFromGroup, int callType) {
        // An explicit broadcast to TRTCReceiver carries only callType and sponsor; the invited
        // user list and the group flag are not sent on.
        sendBroadcast(new Intent(this, TRTCReceiver.class).putExtra("callType", callType).putExtra("sponsor", sponsor));
    }

    @Override
    public void onLineBusy(String userId) {
        // Posts the busy user's id to the event bus under the LINE_BUSY tag, for whichever
        // subscriber listens on that tag.
        EventBus.getDefault().post(userId, EventBusTag.LINE_BUSY);
    }
}
