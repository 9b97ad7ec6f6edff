/*
 * Keeps an activity's content view sized to the visible window area as the soft keyboard appears
 * and disappears. The constructor takes the first child of the android.R.id.content frame and
 * registers a global-layout listener on it. Every layout pass, and every resume() after the first
 * pass, calls possiblyResizeChildOfContent. That method compares the visible display frame height
 * with the last value seen, and only on a change rewrites the child's layout-params height and
 * requests a new layout. The first layout pass records the child's height as the size to restore
 * once the keyboard is judged hidden.
 */
package com.obvetor.bridge.web;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    private String TAG = "AndroidBug5497";
    /**
     * Stays true until the first global layout callback, so resume() schedules nothing before
     * contentHeight has been captured.
     */
    private boolean isfirst = true;
    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.
    private View mChildOfContent;//获取view
    /**
     * Starts at 0, so the first comparison differs from any positive visible height and always
     * sets the height once.
     */
    private int usableHeightPrevious;
    private int statusBarHeight;
    /**
     * Height of the child at the first layout pass, restored whenever the keyboard is judged
     * hidden.
     */
    private int contentHeight;//app可用区域高度
    private android.widget.FrameLayout.LayoutParams frameLayoutParams;//layout的布局

    /**
     * 为activity创建实例
     *
     * @param activity activity
     * @return AndroidBug5497Workaround AndroidBug5497Workaround
     * @see AndroidBug5497Workaround
     */
    public static AndroidBug5497Workaround assistActivity(Activity activity) {
        // Each call builds a new instance with its own listener, so calling it twice for one
        // activity leaves two listeners resizing the same view.
        return new AndroidBug5497Workaround(activity);
    }

    //在onResume中调用，延迟重新计算高度
    public void resume() {
        Log.d(TAG, "resume() called");
        if (!isfirst) {
            // The Handler is bound to the calling thread's looper, so resume() must run on a
            // thread with a looper; the recalculation runs 400 ms later rather than at once.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    possiblyResizeChildOfContent();
                }
            }, 400);
        }

    }

    /**
     * 构造函数
     *
     * @param activity activity
     */
    private AndroidBug5497Workaround(Activity activity) {
        statusBarHeight = getBarHeight(activity);
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content frame must already hold a child, that is, setContentView must have run;
        // otherwise getChildAt(0) returns null and the next line throws.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d(TAG, "onGlobalLayout() called");
                //如果是第一次进入，记录布局高度
                if (isfirst) {
                    contentHeight = mChildOfContent.getHeight();
                    isfirst = false;
                    Log.d(TAG, "onGlobalLayout() called-第一次进入：高度：" + contentHeight);
                }
                possiblyResizeChildOfContent();
            }
        });
        // The same LayoutParams object is kept and mutated later; the cast holds because the
        // parent is the content FrameLayout.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        Log.d(TAG, "usableHeightNow:" + usableHeightNow + ";usableHeightPrevious:" + usableHeightPrevious);
        // Acting only on a change stops a loop: the requestLayout below fires onGlobalLayout
        // again, which then sees the same height and does nothing.
        if (usableHeightNow != usableHeightPrevious) {
            Log.d(TAG, "possiblyResizeChildOfContent() called--如果当前可用区域高度与之前不同~usableHeightNow：" + usableHeightNow + ";usableHeightPrevious:" + usableHeightPrevious);
            //这个是显示的高度
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            //总高度与可见高度之差
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: root height 2000 and visible height 1100 give a difference of 900, which
            // exceeds 500, so the keyboard counts as shown; the new height is 2000 - 900 + status
            // bar (say 60) = 1160. A visible height of 1900 gives 100, below 500, so contentHeight
            // is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible 键盘高度超出总高度的25% 则键盘显示否则隐藏
                // 传进去的是减去虚拟键盘的高度
                if (Build.VERSION.SDK_INT >= 19) {
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference + statusBarHeight;
                } else {
                    frameLayoutParams.height = usableHeightSansKeyboard;
                }
                Log.d(TAG, "possiblyResizeChildOfContent() called with: " + frameLayoutParams.height);
            } else {
                Log.d(TAG, "possiblyResizeChildOfContent() called--高度相同~usableHeightNow：" + usableHeightNow + ";usableHeightPrevious:" + usableHeightPrevious);
                // keyboard probably just became hidden
                // 否则，视为虚拟键盘隐藏，则依旧保持原始高度
                frameLayoutParams.height = contentHeight;//可用区域高度，去除虚拟按键
            }
            mChildOfContent.requestLayout();
            // Remembers the height just handled so the next pass resizes only on a further change.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The visible display frame excludes screen areas covered by system bars or the keyboard.
        return (r.bottom - r.top);
    }

    /**
     * 获取状态栏高度
     *
     * @param activity activity
     * @return int int
     */
    public int getBarHeight(Activity activity) {
        // getIdentifier returns 0 when the dimension does not exist, and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(resourceId);
    }
}
