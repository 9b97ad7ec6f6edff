/*
 * Handles the broadcast fired when a notification posted by NotificationHelper is tapped. If
 * AppManager's stack holds any activity, the top one is used as the context and the bean is opened
 * in foreground mode, with errors caught and printed. Otherwise the receiver's own context opens
 * it in background mode, which relaunches the app.
 */
package com.obvetor.reedlgsapp.receiver.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvetor.base.app.AppManager;
import com.obvetor.reedlgsapp.common.bean.NotificationBean;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppManager.getInstance().getStackList().size() > 0) {
            NotificationBean bean = (NotificationBean) intent.getSerializableExtra("bean");
            try {
                NotificationHelper.getInstance().checkAndOpenDetail(AppManager.getInstance().getStackList().lastElement(), bean, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            NotificationBean bean = (NotificationBean) intent.getSerializableExtra("bean");
            NotificationHelper.getInstance().checkAndOpenDetail(context, bean, false);
        }
    }

}
