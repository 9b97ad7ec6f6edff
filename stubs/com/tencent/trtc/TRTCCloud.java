// Stand-in for the Tencent TRTC SDK's TRTCCloud (real-time call engine; the served AAR needs Android native libraries that cannot load here).
package com.tencent.trtc;

import android.content.Context;

public class TRTCCloud {
    private static TRTCCloud instance;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            // The context is ignored, unlike the real engine.
            instance = new TRTCCloud();
        }
        return instance;
    }
}
