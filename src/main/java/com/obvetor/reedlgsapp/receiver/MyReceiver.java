/*
 * Logs every extra of an incoming JPush broadcast. For custom-message broadcasts it also hands the
 * message text to NotificationHelper, which parses it and posts a system notification. onReceive
 * builds the readable bundle dump with printBundle before it checks the action, so every broadcast
 * is logged whatever its action.
 */
package com.obvetor.reedlgsapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obvetor.reedlgsapp.receiver.jpush.NotificationHelper;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // Only the custom-message action reaches NotificationHelper; broadcasts with any other
        // action are only logged.
        if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String msg = intent.getExtras().getString("cn.jpush.android.MESSAGE");
            NotificationHelper.getInstance().notifyJPush(context, msg);
        }


    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Notification-id and connection-change keys hold an int and a boolean, so they are
            // read with the matching getter rather than getString.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or absent extra string is logged at info level and skipped, so it adds
                // no line to the dump.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // The extra string is parsed as a JSON object and each of its keys gets its
                    // own line, e.g. {"type":"3"} gives "key:cn.jpush.android.EXTRA, value: [type
                    // - 3]". A parse failure is logged, and that key then adds nothing.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

}
