// Stand-in for NetEase NIM SDK's entry point: services of the in-process IM stand-in (see NimServer).
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Each class is built once through its no-argument constructor and then reused, where the real
     * SDK hands out its own implementation of the service.
     */
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    /** The stand-in posts no status-bar notifications, so there is nothing to switch. */
    public static void toggleNotification(boolean on) {
    }
}
