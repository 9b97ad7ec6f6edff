/*
 * Keeps its own copy of the items and shows them in a full-size ViewPager that it adds to itself.
 * The setters only store state and return the banner so calls can be chained; nothing appears
 * until start() attaches a new adapter. The adapter makes one centre-cropped ImageView per page
 * and hands it to the ImageLoader. start() also schedules mTurn, which moves one page forward and
 * reposts itself on the view's message queue while there is more than one item; detaching from the
 * window cancels it.
 */
package com.obvetor.reslib.common.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvetor.reslib.common.widget.banner.listener.OnBannerListener;
import com.obvetor.reslib.common.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per item, shown by the ImageLoader, turning every delayTime ms.
 */
public class Banner extends FrameLayout {
    private final ViewPager mPager;
    /**
     * The adapter reads this list directly, so update() pairs setImages with start(), which
     * attaches a fresh adapter for the new contents.
     */
    private final List<Object> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    /**
     * Read again at every repost, so a new value takes effect from the next turn.
     */
    private int mDelayTime = 2000;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the runnable neither turns nor reposts, so the loop stops
            // until start() is called again.
            if (mImages.size() > 1) {
                // Wraps to the first page: with 3 items on page 2, (2 + 1) % 3 = 0.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mImages.size());
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> images) {
        mImages.clear();
        if (images != null) {
            mImages.addAll(images);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner start() {
        mPager.setAdapter(new BannerAdapter());
        // Dropping any pending turn first keeps a single loop running when start() or update() is
        // called again, so pages never turn twice per delay.
        removeCallbacks(mTurn);
        postDelayed(mTurn, mDelayTime);
        return this;
    }

    public void update(List<?> images) {
        setImages(images).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting runnable once the banner leaves the window; turning resumes
        // only on another start().
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's ImageView is also its key, because instantiateItem returns the view
            // itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mImages.get(position), imageView);
            }
            // The lambda captures this page's position, so the listener gets the index into the
            // images list.
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the ImageView that instantiateItem returned for this position.
            container.removeView((View) object);
        }
    }
}
