// Stand-in for UMeng share's SHARE_MEDIA: the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA, MORE;

    /** The platform's key, as in its SnsPlatform. */
    public String getName() {
        return name();
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(getName(), this);
    }
}
