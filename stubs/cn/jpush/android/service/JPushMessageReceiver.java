// Stand-in for JPush's JPushMessageReceiver: the app's receiver for push messages and operation results.
// JPushInterface sends it an explicit broadcast; onReceive hands the payload to the callback the SDK would call.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "cn.jpush.android.KIND";
    public static final String EXTRA_PAYLOAD = "cn.jpush.android.PAYLOAD";
    public static final String KIND_MESSAGE = "message", KIND_TAG = "tag", KIND_CHECK_TAG = "checkTag",
            KIND_ALIAS = "alias", KIND_MOBILE = "mobile";

    /**
     * Only a message and the four operation results are dispatched here, and an unknown kind is
     * dropped; JPush's own receiver also reports registration, connection and notification events.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (KIND_MESSAGE.equals(kind)) onMessage(context, (CustomMessage) payload);
        else if (KIND_TAG.equals(kind)) onTagOperatorResult(context, (JPushMessage) payload);
        else if (KIND_CHECK_TAG.equals(kind)) onCheckTagOperatorResult(context, (JPushMessage) payload);
        else if (KIND_ALIAS.equals(kind)) onAliasOperatorResult(context, (JPushMessage) payload);
        else if (KIND_MOBILE.equals(kind)) onMobileNumberOperatorResult(context, (JPushMessage) payload);
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
