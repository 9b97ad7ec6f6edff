// Stand-in for the Tencent TRTC calling module's TRTCInternalListenerManager: keeps the added delegates.
package com.tencent.liteav.trtccalling.model.impl.base;

import com.tencent.liteav.trtccalling.model.TRTCCallingDelegate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TRTCInternalListenerManager {
    /**
     * Delegates are only kept here; the real manager forwards every call event to them.
     */
    private final List<TRTCCallingDelegate> delegates = new CopyOnWriteArrayList<>();

    public void addDelegate(TRTCCallingDelegate delegate) {
        if (delegate != null && !delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void removeDelegate(TRTCCallingDelegate delegate) {
        delegates.remove(delegate);
    }
}
