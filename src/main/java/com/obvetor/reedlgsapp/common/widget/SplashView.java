/*
 * Splash ad view. loadPictrue fetches an image through AdLoader and marks the view ready once a
 * non-null bitmap arrives. show then does one of two things. If ready, it reveals the skip label
 * and starts a three-second timer that calls onComplete. Otherwise it hides the skip label and
 * calls onComplete at once. isReady is set only in the load callback, so show displays the ad only
 * when called after the image has arrived.
 */
package com.obvetor.reedlgsapp.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.utils.ad.AdLoader;

public class SplashView extends FrameLayout implements View.OnClickListener {

    private ImageView banner;

    private TextView skipAd;

    private SplashListener splashListener;

    private boolean isReady;

    /**
     * Holds only the completion runnable, so removeCallbacksAndMessages(null) cancels that pending
     * onComplete.
     */
    private Handler timerHandler = new Handler();

    public SplashView(Context context) {
        super(context);
        init();
    }


    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.view_splash, this, false);
        banner =  (ImageView)mContentView.findViewById(R.id.banner);
        skipAd = (TextView)mContentView.findViewById(R.id.skip_ad);
        banner.setOnClickListener(this);
        skipAd.setOnClickListener(this);
        addView(mContentView);
    }


    public void loadPictrue(String url){
        AdLoader.getInstance().Load(getContext(), url, new AdLoader.NativeImageCallBack() {
            @Override
            public void onImageLoader(Bitmap bitmap, String url) {
                // A null bitmap leaves isReady false, so a later show completes immediately.
                if(bitmap!= null){
                    isReady = true;
                    banner.setImageBitmap(bitmap);
                }
            }
        });
    }

    public void show(){
        if(isReady){
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(splashListener != null) {
                        splashListener.onComplete();
                    }
                }
            },3000);
            skipAd.setVisibility(View.VISIBLE);
        }else{
            if(splashListener != null) {
                splashListener.onComplete();
            }
            skipAd.setVisibility(View.GONE);
        }
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.banner:
                // The listener's return value decides whether the timer is cancelled. Returning
                // false lets onComplete still fire after three seconds.
                if(splashListener != null && splashListener.onBannerClicked()) {
                    timerHandler.removeCallbacksAndMessages(null);
                }
                break;
            case R.id.skip_ad:
                if(splashListener != null) {
                    splashListener.onSkip();
                }
                // The timer is cancelled even when no listener is set.
                timerHandler.removeCallbacksAndMessages(null);
                break;
        }
    }

    /**
     * onBannerClicked returns true to stop the automatic onComplete.
     */
    public interface SplashListener {
         void onSkip();
         boolean onBannerClicked();
         void onComplete();
    }
}
