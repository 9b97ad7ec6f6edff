// Stand-in for the JVerification SDK (carrier one-key login service): the service is not available here, so every call reports a failure.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {
    /** Failure code every callback gets: no carrier login service here. */
    public static final int CODE_NOT_AVAILABLE = -1;
    public static final String MSG_NOT_AVAILABLE = "one-key login is not available";

    public static void init(Context context, RequestCallback<String> callback) {
        if (callback != null) {
            callback.onResult(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
        }
    }

    /**
     * Ignored in this stub; the SDK turns its debug logging on or off.
     */
    public static void setDebugMode(boolean debug) {
    }

    /**
     * Always false here; the SDK's checkVerifyEnable reports whether the current network can use
     * carrier verification.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void getToken(Context context, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE, null);
        }
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE);
        }
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig portrait, JVerifyUIConfig landscape) {
    }

    /** No authorisation page opens: the listener gets the failure code at once. */
    public static void loginAuth(Context context, VerifyListener listener) {
        if (listener != null) {
            listener.onResult(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE, null);
        }
    }
}
