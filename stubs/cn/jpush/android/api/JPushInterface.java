// Stand-in for JPush's JPushInterface. There is no push server here: init records the state but gets no
// registration id, and each alias or tag operation is reported to the app's JPushMessageReceiver as failed with
// ERROR_NO_SERVER. deliverCustomMessage is what the push connection does when a custom message arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Serializable;
import java.util.Set;

import cn.jpush.android.service.JPushMessageReceiver;

public class JPushInterface {

    /** Error code of an operation that needs the push server ("timeout": no answer came). */
    public static final int ERROR_NO_SERVER = 6002;

    private static boolean debug, initialised;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /**
     * Only a flag and a log line in this stub; the SDK's init also starts its push service.
     */
    public static void init(Context context) {
        initialised = true;
        if (debug) Log.d("JPush", "init " + context.getPackageName() + ": no push server, not registered");
    }

    public static boolean isInitialised() {
        return initialised;
    }

    /** Empty: a registration id comes only from the push server. */
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setAlias(Context context, int sequence, String alias) {
        JPushMessage m = failed(sequence);
        m.alias = alias;
        send(context, JPushMessageReceiver.KIND_ALIAS, m);
    }

    public static void deleteAlias(Context context, int sequence) {
        send(context, JPushMessageReceiver.KIND_ALIAS, failed(sequence));
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
        JPushMessage m = failed(sequence);
        m.tags = tags;
        send(context, JPushMessageReceiver.KIND_TAG, m);
    }

    public static void cleanTags(Context context, int sequence) {
        send(context, JPushMessageReceiver.KIND_TAG, failed(sequence));
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
        JPushMessage m = failed(sequence);
        m.checkTag = tag;
        send(context, JPushMessageReceiver.KIND_CHECK_TAG, m);
    }

    /** Hands a custom message to the app's JPushMessageReceiver, as the push connection does on arrival. */
    public static void deliverCustomMessage(Context context, CustomMessage message) {
        send(context, JPushMessageReceiver.KIND_MESSAGE, message);
    }

    private static JPushMessage failed(int sequence) {
        JPushMessage m = new JPushMessage();
        m.sequence = sequence;
        m.errorCode = ERROR_NO_SERVER;
        return m;
    }

    /** Explicit broadcasts to each receiver of this app that extends JPushMessageReceiver. */
    private static void send(Context context, String kind, Serializable payload) {
        try {
            ActivityInfo[] receivers = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
            if (receivers == null) return;
            for (ActivityInfo info : receivers) {
                Class<?> c = Class.forName(info.name, false, context.getClassLoader());
                if (!JPushMessageReceiver.class.isAssignableFrom(c)) continue;
                Intent intent = new Intent(JPushMessageReceiver.ACTION).setClassName(context, info.name)
                        .putExtra(JPushMessageReceiver.EXTRA_KIND, kind)
                        .putExtra(JPushMessageReceiver.EXTRA_PAYLOAD, payload);
                context.sendBroadcast(intent);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Log.w("JPush", "no receiver for " + kind, e);
        }
    }
}
