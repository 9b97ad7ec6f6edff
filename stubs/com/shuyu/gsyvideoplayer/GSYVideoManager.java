// Stand-in for GSYVideoPlayer's GSYVideoManager: keeps the current player and the fullscreen copy.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static StandardGSYVideoPlayer current, fullscreen;

    public static void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) current.release();
        current = player;
    }

    public static void setFullscreen(StandardGSYVideoPlayer player) {
        fullscreen = player;
    }

    /** @return true if a fullscreen player was shown and is now removed */
    public static boolean backFromWindowFull(Context context) {
        // Only takes the fullscreen view off its parent and ignores the context. The library's
        // version also hands playback back to the player it came from.
        if (fullscreen == null) return false;
        ViewGroup parent = (ViewGroup) fullscreen.getParent();
        if (parent != null) parent.removeView(fullscreen);
        fullscreen = null;
        return true;
    }

    public static void onPause() {
        if (current != null) current.onVideoPause();
        if (fullscreen != null) fullscreen.onVideoPause();
    }

    public static void onResume() {
        if (current != null) current.onVideoResume();
        if (fullscreen != null) fullscreen.onVideoResume();
    }

    public static void releaseAllVideos() {
        if (current != null) current.release();
        if (fullscreen != null) fullscreen.release();
        current = null;
    }
}
