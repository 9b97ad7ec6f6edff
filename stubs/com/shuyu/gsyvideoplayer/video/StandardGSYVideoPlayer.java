// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: a view with a cover, start, back and fullscreen buttons that
// holds the URL and the play state. Decoding video is the media engine's work and is not done here.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class StandardGSYVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0, CURRENT_STATE_PREPAREING = 1, CURRENT_STATE_PAUSE = 5;

    private final FrameLayout thumbContainer;
    private final ImageView startButton, backButton, fullscreenButton;
    private String url, title;
    private boolean cache, autoFullWithSize, releaseWhenLossAudio = true, showFullAnimation, touchWidget = true;
    private int state = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        startButton = button(context, android.R.drawable.ic_media_play, size, Gravity.CENTER);
        backButton = button(context, android.R.drawable.ic_menu_revert, size, Gravity.TOP | Gravity.START);
        fullscreenButton = button(context, android.R.drawable.ic_menu_crop, size, Gravity.BOTTOM | Gravity.END);
    }

    private ImageView button(Context context, int icon, int size, int gravity) {
        ImageView v = new ImageView(context);
        v.setImageResource(icon);
        addView(v, new LayoutParams(size, size, gravity));
        return v;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.cache = cacheWithPlay;
        this.title = title;
        state = CURRENT_STATE_NORMAL;
        return true;
    }

    public String getUrl() {
        return url;
    }

    public int getCurrentState() {
        return state;
    }

    /** Asks the media engine to prepare the URL; the player waits in the preparing state. */
    public void startPlayLogic() {
        // Unlike GSYVideoPlayer, which hands the URL to its media engine and goes on to the
        // playing state, this stub only marks the player preparing and hides the cover, so the
        // state never gets past preparing.
        if (url == null) return;
        GSYVideoManager.setCurrent(this);
        state = CURRENT_STATE_PREPAREING;
        thumbContainer.setVisibility(GONE);
    }

    public void onVideoPause() {
        if (state == CURRENT_STATE_PREPAREING) state = CURRENT_STATE_PAUSE;
    }

    public void onVideoResume() {
        if (state == CURRENT_STATE_PAUSE) state = CURRENT_STATE_PREPAREING;
    }

    public void release() {
        state = CURRENT_STATE_NORMAL;
        thumbContainer.setVisibility(VISIBLE);
    }

    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getStartButton() {
        return startButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** Shows a copy of this player over the whole activity; GSYVideoManager.backFromWindowFull removes it. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        if (!(context instanceof Activity)) return null;
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(context);
        full.setUp(url, cache, title);
        full.state = state;
        full.thumbContainer.setVisibility(thumbContainer.getVisibility());
        full.getBackButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GSYVideoManager.backFromWindowFull(v.getContext());
            }
        });
        root.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GSYVideoManager.setFullscreen(full);
        return full;
    }

    /**
     * These four setters only store their flag, which nothing here reads, whereas GSYVideoPlayer
     * uses them for fullscreen sizing, audio focus loss, animation and touch gestures.
     */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        this.touchWidget = isTouchWiget;
    }
}
