// Stand-in for UMeng share's PlatformConfig: the app keys of each platform, recorded.
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<String, String> KEYS = new HashMap<>();

    public static void setWeixin(String id, String secret) {
        KEYS.put("WEIXIN", id);
    }

    public static void setQQZone(String id, String key) {
        KEYS.put("QQ", id);
    }

    public static void setSinaWeibo(String key, String secret, String redirectUrl) {
        KEYS.put("SINA", key);
    }
}
