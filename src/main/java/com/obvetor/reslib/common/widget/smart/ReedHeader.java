/*
 * Pull-to-refresh header for SmartRefreshLayout that shows a looping frame animation, 40dp square
 * and centered near the top. The layout calls back into it as the user drags, releases and the
 * refresh ends. onReleased records the release time, and onStartAnimator starts the animation.
 * onFinish returns how long to wait so the animation stays visible at least 800 ms after release.
 * When the state returns to None, the animation is stopped and rewound to its first frame.
 */
package com.obvetor.reslib.common.widget.smart;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reslib.R;

public class ReedHeader extends InternalAbstract implements RefreshHeader {

    private TextView textView;
    private ImageView animView;
    /**
     * Shared by the constructor, onStartAnimator and onStateChanged; it must hold an
     * AnimationDrawable, because the casts in the constructor and onStartAnimator fail otherwise.
     */
    private AnimationDrawable anim;

    private final String TAG = "ReedHeader";

    private final long DURATION = 800;
    /**
     * Release timestamp in milliseconds, written by onReleased and read by onFinish; it starts at
     * 0, so a finish without a prior release yields a delay of 0.
     */
    private long time;

    public ReedHeader(Context context) {
        this(context, null, 0);
    }

    public ReedHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textView = new TextView(context);
        textView.setId(R.id.tv_title);
        textView.setTextSize(19);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(CENTER_HORIZONTAL);
        layoutParams.topMargin = DeviceUtil.dp2px(context, 15);
        layoutParams.addRule(ALIGN_TOP , R.id.iv_arrow);

        animView = new ImageView(context);
        animView.setId(R.id.iv_arrow);
        // Context.getDrawable(int) exists only from API 21, so older devices go through
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = (AnimationDrawable) context.getDrawable(R.drawable.anim_loading2);
        } else {
            anim = (AnimationDrawable) context.getResources().getDrawable(R.drawable.anim_loading2);
        }
        animView.setImageDrawable(anim);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(DeviceUtil.dp2px(context,40), DeviceUtil.dp2px(context,40));
        layoutParams1.addRule(CENTER_HORIZONTAL);
        layoutParams1.addRule(ALIGN_PARENT_TOP);
        layoutParams1.topMargin = DeviceUtil.dp2px(context,15);
        layoutParams1.bottomMargin = DeviceUtil.dp2px(context,10);
        addView(animView, layoutParams1);

        // Keeps the header at least 60dp tall, which leaves room for the 15dp top margin, the 40dp
        // image and its 10dp bottom margin.
        setMinimumHeight(DeviceUtil.dp2px(context,60));
    }


    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header slide in with the content rather than stay fixed behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        Log.w(TAG, "onInitialized() called with: kernel = [" + kernel + "], height = [" + height + "], maxDragHeight = [" + maxDragHeight + "]");
        super.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        Log.d(TAG, "onMoving() called with: isDragging = [" + isDragging + "], percent = [" + percent + "], offset = [" + offset + "], height = [" + height + "], maxDragHeight = [" + maxDragHeight + "]");
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.w(TAG, "onReleased() called with: refreshLayout = [" + refreshLayout + "], height = [" + height + "], maxDragHeight = [" + maxDragHeight + "]");
        super.onReleased(refreshLayout, height, maxDragHeight);
        // Taken after the superclass call so the minimum display window in onFinish counts from
        // the moment of release.
        time = System.currentTimeMillis();
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        Log.w(TAG, "onStartAnimator() called with: refreshLayout = [" + refreshLayout + "], height = [" + height + "], maxDragHeight = [" + maxDragHeight + "]");
        // Reads the drawable back from the view so the animation that is started is the one
        // actually displayed.
        anim = (AnimationDrawable)animView.getDrawable();
        anim.start();
        super.onStartAnimator(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        Log.w(TAG, "onFinish() called with: refreshLayout = [" + refreshLayout + "], success = [" + success + "]");
        // Keep the loading animation visible for at least DURATION ms after release
        long currentTime = System.currentTimeMillis();
        int d = 0;
        // For a release at 1000 and a finish at 1300, 300 ms have passed, so d = 800 - 300 = 500;
        // at 800 ms or more the condition fails and d stays 0.
        if (currentTime - time < DURATION){
            d = (int) (DURATION - (currentTime - time));
        }
        Log.d(TAG,"d："+d);
        // Returned to the layout as the delay in milliseconds before the finish animation
        // proceeds.
        return d;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        Log.e(TAG, "onStateChanged() called with: refreshLayout = [" + refreshLayout + "], oldState = [" + oldState.name() + "], newState = [" + newState.name() + "]");
        switch (newState) {
            case None:
                // Returning to None resets the frame animation, so the next pull shows the first
                // frame instead of wherever it stopped.
                anim.stop();
                anim.selectDrawable(0);
                break;
        }
    }

    @Override
    public View getView() {
        // The header is its own view, so the layout adds this RelativeLayout subclass directly.
        return this;
    }
}
