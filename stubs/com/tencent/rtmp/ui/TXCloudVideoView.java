// Stand-in for the Tencent TRTC SDK's TXCloudVideoView (video render view; the served AAR needs Android native libraries that cannot load here).
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        // An empty frame; no video is ever drawn into it.
        super(context);
    }
}
