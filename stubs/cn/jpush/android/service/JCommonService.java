// Stand-in for JPush's JCommonService: the SDK's background service, which the app subclasses and declares.
// Nothing connects to a push server here, so it only runs.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
