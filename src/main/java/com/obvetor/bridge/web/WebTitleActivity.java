/*
 * Base activity that builds a fixed title-bar layout, places a body layout supplied by the
 * subclass inside it, and implements ITitle by forwarding each call to the matching view. onCreate
 * runs its steps in a fixed order: beforeOnCreate before super.onCreate, then inflation and view
 * lookup, insertion of the body, initView, and finally initData. The title methods need the views
 * found in onCreate, so they can be used from initView onward but not from beforeOnCreate.
 */
package com.obvetor.bridge.web;

import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellator.bridge.R;

public abstract class WebTitleActivity extends AppCompatActivity implements ITitle {
    private ViewGroup mClRoot;//根布局
    private ConstraintLayout mRlTitle;//标题布局

    //标题布局中间 内嵌布局
    private FrameLayout mFlBody;//内容布局
    private LinearLayout mLlCenter;//标题布局中间
    private ImageView mIvTitleIcon;//中心图标
    private TextView mTvTitleText;//中心文本
    //标题布局右侧 内嵌布局
    private FrameLayout mFlRightCustom;//自定义右侧
    private ConstraintLayout mLlRight;//标题右侧
    private ImageView mIvRightIcon;//右侧图标
    private TextView mTvRightText;//右侧文本
    //标题布局左侧 内嵌布局
    private ConstraintLayout mLlLeft;//标题左侧
    private ImageView mIvLeftIcon2;//左侧图标2
    private ImageView mIvLeftIcon;//左侧图标
    private TextView mTvLeftText;//左侧文本

    /**
     * Inflated from setBodyViewId in onCreate; it stays null when that returns 0, and the body
     * frame is then left empty.
     */
    private ViewGroup mBodyView;//内容区域View

    /**
     * Runs before super.onCreate and before any view exists, so it must not touch the title views.
     */
    protected abstract void beforeOnCreate(Bundle savedInstanceState);
    /**
     * Returns the layout resource for the body, or 0 for none.
     */
    protected abstract int setBodyViewId();
    protected abstract void initView();
    protected abstract void initData();
    //=======================================================================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeOnCreate(savedInstanceState);//创建前
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brige_web_title);
        mClRoot = findViewById(R.id.cl_root);
        mFlBody = findViewById(R.id.fl_body);
        mIvTitleIcon = findViewById(R.id.iv_title_icon);
        mTvTitleText = findViewById(R.id.tv_title_text);
        mLlCenter = findViewById(R.id.ll_center);
        mIvLeftIcon = findViewById(R.id.iv_left_icon);
        mIvLeftIcon2 = findViewById(R.id.iv_left_icon2);
        mTvLeftText = findViewById(R.id.tv_left_text);
        mLlLeft = findViewById(R.id.ll_left);
        mFlRightCustom = findViewById(R.id.fl_right_custom);
        mIvRightIcon = findViewById(R.id.iv_right_icon);
        mTvRightText = findViewById(R.id.tv_right_text);
        mLlRight = findViewById(R.id.ll_right);
        mRlTitle = findViewById(R.id.rl_title);
        if (mBodyView == null) {
            int resLayoutId = setBodyViewId();
            if (resLayoutId != 0)
                mBodyView = (ViewGroup) LayoutInflater.from(this).inflate(resLayoutId, mFlBody, false);
        }
        if (mBodyView != null) mFlBody.addView(mBodyView);
        // initView and then initData run only after the body is attached, so subclasses can find
        // their body views by id.
        initView();
        initData();
    }

    @Override
    public void setTitleText(String text) {
        // Each call also forces the center text visible.
        mTvTitleText.setVisibility(View.VISIBLE);
        mTvTitleText.setText(text);
    }

    @Override
    public void setTitleTextSize(int unit, float size) {
        mTvTitleText.setTextSize(unit, size);
    }

    @Override
    public void setTitleTextColor(int color) {
        mTvTitleText.setTextColor(color);
    }

    @Override
    public void setTitleColor(int color) {
        // Sets the bar background, not the text color; it matches setBarBgColor.
        setBarBgColor(color);
    }

    @Override
    public void setLeftText(String text) {
        mTvLeftText.setText(text);
    }

    @Override
    public void setLeftTextColor(int color) {
        mTvLeftText.setTextColor(color);
    }

    @Override
    public void setLeftIconListener(View.OnClickListener onClickListener) {
        mIvLeftIcon.setOnClickListener(onClickListener);
    }

    @Override
    public void setLeftTextListener(View.OnClickListener onClickListener) {
        mTvLeftText.setOnClickListener(onClickListener);
    }

    @Override
    public void setLeftIcon2Listener(View.OnClickListener onClickListener) {
        mIvLeftIcon2.setOnClickListener(onClickListener);
    }

    @Override
    public void setLeftTextSize(int unit, int size) {
        mTvLeftText.setTextSize(unit, size);
    }

    @Override
    public void setLeftIcon(int resId) {
        // resId > 0 shows the icon; 0 or a negative value hides it and leaves the old image set.
        if (resId > 0) {
            mIvLeftIcon.setImageResource(resId);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        } else {
            mIvLeftIcon.setVisibility(View.GONE);
        }
    }

    public void setRight(int res, View.OnClickListener onClickListener) {
        // The right side shows either an icon or text, never both: this variant always hides the
        // text. With res 0 both are hidden, while the listener is still set on the hidden icon.
        mTvRightText.setVisibility(View.GONE);
        if (res > 0) {
            mIvRightIcon.setVisibility(View.VISIBLE);
        } else {
            mIvRightIcon.setVisibility(View.GONE);
        }
        mIvRightIcon.setImageResource(res);
        mIvRightIcon.setOnClickListener(onClickListener);
    }

    public void setRight(String text, View.OnClickListener onClickListener) {
        mIvRightIcon.setVisibility(View.GONE);
        // Null or empty text hides the text view; the right icon is hidden in every case.
        if (!TextUtils.isEmpty(text)) {
            mTvRightText.setVisibility(View.VISIBLE);
        } else {
            mTvRightText.setVisibility(View.GONE);
        }
        mTvRightText.setText(text);
        mTvRightText.setOnClickListener(onClickListener);
    }

    public void setRightTextSize(int unit, float size) {
        mTvRightText.setTextSize(unit, size);
    }

    public void setRightTextColor(int color) {
        mTvRightText.setTextColor(color);
    }

    public void setRightColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for any string it cannot parse.
        mTvRightText.setTextColor(Color.parseColor(color));
    }

    @Override
    public void setLeftIcon2(int resId) {
        // As with setLeftIcon, a value of 0 or below hides the second icon without clearing its
        // image.
        if (resId > 0) {
            mIvLeftIcon2.setVisibility(View.VISIBLE);
            mIvLeftIcon2.setImageResource(resId);
        } else {
            mIvLeftIcon2.setVisibility(View.GONE);
        }

    }

    @Override
    public void setTitleVisibility(int visibility) {
        // Expects View.VISIBLE, INVISIBLE or GONE, applied to the whole title bar.
        mRlTitle.setVisibility(visibility);
    }

    @Override
    public int getTitleVisibility() {
        return mRlTitle.getVisibility();
    }

    @Override
    public void setTitleContentView(View titleContentView) {
        // null is ignored; otherwise every current child of mLlCenter is removed before the new
        // view is added, so repeated calls keep only the latest view.
        if (titleContentView != null) {
            mLlCenter.removeAllViews();
            mLlCenter.addView(titleContentView);
        }
    }

    @Override
    public void setRootBgColor(int color) {
        mClRoot.setBackgroundColor(color);
    }

    @Override
    public void setBarBgColor(int color) {
        mRlTitle.setBackgroundColor(color);
    }

    @Override
    public void setBodyBgColor(int color) {
        mFlBody.setBackgroundColor(color);
    }
}
