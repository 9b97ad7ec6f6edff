// Stand-in for UMeng share's ShareAction. Sharing needs UMeng's service and the platforms' apps, which are not
// here: share() and open() report onError to the callback, never a result.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareAction {

    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private Object media;
    private String text;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) { this.platform = platform; return this; }
    public ShareAction setDisplayList(SHARE_MEDIA... list) { displayList = list; return this; }
    public ShareAction withMedia(com.umeng.socialize.media.UMWeb web) { media = web; return this; }
    public ShareAction withMedia(com.umeng.socialize.media.UMImage image) { media = image; return this; }
    public ShareAction withMedia(com.umeng.socialize.media.UMMin min) { media = min; return this; }
    public ShareAction withText(String text) { this.text = text; return this; }
    public ShareAction setCallback(UMShareListener callback) { this.callback = callback; return this; }

    public void share() {
        if (callback == null) return;
        callback.onStart(platform);
        callback.onError(platform, unavailable());
    }

    /** The share board: without the service no platform can be offered. */
    public void open() {
        if (callback != null) callback.onError(displayList.length > 0 ? displayList[0] : null, unavailable());
    }

    private static Throwable unavailable() {
        return new UnsupportedOperationException("UMeng share service is not available");
    }
}
