/*
 * Wraps a subclass's body layout in a shared title bar with left, centre and right slots and a
 * shadow line. The fixed layout from setContentViewId goes through AbsBaseActivity's onCreate, and
 * then initUI binds the title views, calls updateTitleUI, inflates the layout from setBodyViewId
 * into the body container, and calls initBodyUI. Every setter and getter here reads fields bound
 * in initUI, so they may be used only from initBodyUI onwards. The setters for icons, text and
 * listeners are independent and can be called in any order.
 */
package com.obvetor.base.app;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.base.R;
import com.obvetor.base.utils.log.FLog;

/**
 * 带标题的activity
 */
public abstract class AbsTitleActivity extends AbsBaseActivity {

    private ViewGroup mFrame;

    private ConstraintLayout mRlTitle;
    private ImageView mIvTitleIcon;
    private TextView mTvTitleText;
    private ImageView mIvLeftIcon;
    private ImageView mIvLeftIcon2;
    private TextView mTvLeftText;
    private ImageView mIvRightIcon;
    private TextView mTvRightText;
    private FrameLayout mRightCustom;
    private FrameLayout mFlBody;
    private LinearLayout mLlCenter;

    private View mVShadow;

    @Override
    protected int setContentViewId() {
        return R.layout.abs_title_activity;
    }

    @Override
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
    }


    /**
     * Holds the inflated body so it is inflated only once per activity instance; its root must be
     * a ViewGroup because of the cast.
     */
    private ViewGroup mBodyView;

    @Override
    public void initUI() {
        // These lookups use findViewById on the activity rather than mVFinder; both see the same
        // content view.
        mFrame = findViewById(R.id.frame);
        mRlTitle = findViewById(R.id.rl_title);
        mIvTitleIcon = findViewById(R.id.iv_title_icon);
        mTvTitleText = findViewById(R.id.tv_title_text);
        mIvLeftIcon = findViewById(R.id.iv_left_icon);
        mIvLeftIcon2 = findViewById(R.id.iv_left_icon2);
        mTvLeftText = findViewById(R.id.tv_left_text);
        mIvRightIcon = findViewById(R.id.iv_right_icon);
        mTvRightText = findViewById(R.id.tv_right_text);
        mRightCustom = findViewById(R.id.fl_right_custom);
        mLlCenter = findViewById(R.id.ll_center);
        mVShadow = findViewById(R.id.v_shadow);
        mFlBody = findViewById(R.id.fl_body);

        // A hook that runs after the title views are bound but before the body exists.
        updateTitleUI();

        if(mBodyView == null){
            int bodyId = setBodyViewId();
            if(bodyId != 0){
                // Inflates against mFlBody so its layout params apply, without attaching yet. A
                // body id of 0 leaves the body empty, and initBodyUI still runs.
                mBodyView = (ViewGroup) LayoutInflater.from(this).inflate(bodyId,mFlBody,false);
            }
        }
        // Detaching first avoids adding a view that already has a parent, which ViewGroup.addView
        // rejects.
        if(mBodyView!=null) {
            if(mBodyView.getParent() instanceof ViewGroup){
                ((ViewGroup) mBodyView.getParent()).removeView(mBodyView);
            }
            mFlBody.addView(mBodyView);
        }
        initBodyUI();
    }


    protected abstract void initBodyUI();

    /**
     * Returning 0 means the activity has no body layout.
     */
    protected abstract int setBodyViewId();

    /**
     * 设置背景
     *
     * @param color
     */
    public void setFrameBackground(int color) {
        mFrame.setBackgroundColor(color);
    }

    public void setRightTextSize(int size) {
        // TextView.setTextSize with a single number reads it as scaled pixels (sp).
        mTvRightText.setTextSize(size);
    }

    /**
     * Switches where the body's top edge is anchored. When immersed, it is anchored to the
     * parent's top (PARENT_ID is 0) so the body extends under the title bar; otherwise it is
     * anchored below title_header, and -1 (UNSET) clears the other constraint.
     */
    public void setImmerse(boolean immerse){
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mFlBody.getLayoutParams();
        if(immerse){
            lp.topToTop = 0;
            lp.topToBottom = -1;
        }else{
            lp.topToTop = -1;
            lp.topToBottom = R.id.title_header;
        }
    }

    public void setClipToPadding(){
        // Stops the frame from adding system-window insets as padding and lets children draw
        // inside its padding area.
        mFrame.setFitsSystemWindows(false);
        mFrame.setClipToPadding(false);
    }

    /**
     * 设置Title布局的显隐
     * @param viewState
     */
    protected void setTitleLayoutVisiable(int viewState) {
        // The shadow line always follows the title bar's visibility.
        mRlTitle.setVisibility(viewState);
        setShadowVisiable(viewState);
    }

    /**
     * 设置标题布局的背景颜色
     *
     * @param color 颜色值
     */
    protected void setTitleBackground(int color) {
        mRlTitle.setBackgroundColor(color);
    }

    /**
     * 动态设置标题布局的高度
     *
     * @param dimen 高度值
     */
    protected void setTitleLayoutHeight(int dimen) {
        // The new height takes effect only through setLayoutParams; without layout params, the
        // method logs and changes nothing.
        ViewGroup.LayoutParams lp = mRlTitle.getLayoutParams();
        if (lp != null) {
            lp.height = dimen;
            mRlTitle.setLayoutParams(lp);
        } else {
            FLog.json("标题高度LayoutParams为空");
        }
    }

    /**
     * 标题文字颜色
     * @param color
     */
    protected void setTitleTextColor(int color){
        mTvTitleText.setTextColor(color);
    }



    /**
     * 右边文字颜色
     * @param color
     */
    protected void setRightTextColor(int color){
        mTvRightText.setTextColor(color);
    }

    /**
     * An empty hook called from initUI once all title views are bound.
     */
    public void updateTitleUI(){

    }

    /**
     * 获取右边图片控件
     * @return
     */
    public ImageView getIvRightIcon(){
        return mIvRightIcon;
    }


    /**
     *
     * 设置左边图片
     *
     * @param iconResId         左边图标的id，为0时隐藏左边的图标
     * @param onLeftClickListener 左边的图标和文字的点击回调接口
     */
    protected void setLeftIcon(@DrawableRes int iconResId, View.OnClickListener onLeftClickListener) {
        // Any id of 0 or below hides the icon.
        if (iconResId > 0) {
            mIvLeftIcon.setImageResource(iconResId);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        } else {
            mIvLeftIcon.setVisibility(View.GONE);
        }

        // The listener is set even when the icon is hidden, and passing null clears an earlier
        // one.
        mIvLeftIcon.setOnClickListener(onLeftClickListener);
    }

    /**
     * 设置左边图片内边距
     *
     * @param padding
     */
    protected void setLeftIconPadding(int padding) {
        mIvLeftIcon.setPadding(padding, padding, padding, padding);
    }

    /**
     * 设置左边第二个图标
     *
     * @param iconResId
     * @param onLeftClickListener
     */
    protected void setLeftIcon2(@DrawableRes int iconResId, View.OnClickListener onLeftClickListener) {
        if (iconResId > 0) {
            mIvLeftIcon2.setImageResource(iconResId);
            mIvLeftIcon2.setVisibility(View.VISIBLE);
        } else {
            mIvLeftIcon2.setVisibility(View.GONE);
        }

        mIvLeftIcon2.setOnClickListener(onLeftClickListener);
    }

    /**
     * 设置左边第二个图标的显示和隐藏
     * @param viewState
     */
    protected void setLeftIcon2Visibility(int viewState){
        mIvLeftIcon2.setVisibility(viewState);
    }



    /**
     * Changes only the image and visibility, leaving any click listener as it was.
     */
    protected void setLeftIcon(int iconResId) {
        if (iconResId > 0) {
            mIvLeftIcon.setImageResource(iconResId);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        } else {
            mIvLeftIcon.setVisibility(View.GONE);
        }
    }

    protected void setLeftIcon(Drawable iconDrawable) {
        if (iconDrawable != null) {
            mIvLeftIcon.setImageDrawable(iconDrawable);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        } else {
            mIvLeftIcon.setVisibility(View.GONE);
        }
    }

    protected void setShadowVisiable(int viewState) {
        mVShadow.setVisibility(viewState);
    }

    protected void setLeftClickListener(View.OnClickListener onLeftClickListener) {
        mIvLeftIcon.setOnClickListener(onLeftClickListener);
    }

    /**
     *
     * 设置左边文本
     *
     * @param leftText            左边的文字，为null或空时隐藏左边的文字
     * @param onLeftClickListener 点击回调
     */
    protected void setLeftText(String leftText, View.OnClickListener onLeftClickListener) {
        // Unlike setRightText, an empty string also hides the left text.
        if (leftText != null && !"".equals(leftText)) {
            mTvLeftText.setVisibility(View.VISIBLE);
            mTvLeftText.setText(leftText);
        } else {
            mTvLeftText.setVisibility(View.GONE);
        }

        mTvLeftText.setOnClickListener(onLeftClickListener);
    }

    /**
     *
     * 设置左边文本 跟 左边图标
     *
     * @param leftText            左边的文字，为null或空时隐藏左边的文字
     * @param onLeftClickListener 点击回调
     */
    protected void setLeft(String leftText, @DrawableRes int iconResId, View.OnClickListener onLeftClickListener) {
        // The same listener goes to both the text and the icon.
        setLeftText(leftText, onLeftClickListener);
        setLeftIcon(iconResId, onLeftClickListener);
    }

    /**
     * 设置左文本，并为左文本和左图标设置共同点击回调
     * @param leftText
     * @param onLeftClickListener
     */
    protected void setLeft(String leftText, View.OnClickListener onLeftClickListener){
        // Leaves the left icon's image and visibility unchanged and only shares the listener with
        // it.
        setLeftText(leftText,onLeftClickListener);
        mIvLeftIcon.setOnClickListener(onLeftClickListener);
    }

    /**
     * 设置右边文本
     *
     * @param rightText              右边文字，为null时隐藏右边文字
     * @param onRightClickListener   点击回调
     */
    protected void setRightText(String rightText, View.OnClickListener onRightClickListener) {
        // Only null hides the view, so an empty string shows an empty text view.
        if (rightText != null) {
            mTvRightText.setVisibility(View.VISIBLE);
            mTvRightText.setText(rightText);
        } else {
            mTvRightText.setVisibility(View.GONE);
        }
        mTvRightText.setOnClickListener(onRightClickListener);
    }


    /**
     * 使用自定义布局
     *
     * @param customView             自定义view
     * @param onRightClickListener   点击回调
     */
    protected void setRightCustom(View customView, View.OnClickListener onRightClickListener) {
        // With a null view, the existing custom content stays, but the default right text and icon
        // are still hidden.
        if(customView!=null) {
            mRightCustom.removeAllViews();
            mRightCustom.addView(customView);
            customView.setOnClickListener(onRightClickListener);
        }
        // The right text and icon are hidden whenever this is called, so the custom view is the
        // only right-side item.
        mTvRightText.setVisibility(View.GONE);
        mIvRightIcon.setVisibility(View.GONE);
    }

    protected void setRightCustom(int layoutId,View.OnClickListener onRightClickListener){
        // Inflates against mRightCustom for its layout params without attaching; the other
        // overload adds the view.
        View view = LayoutInflater.from(this).inflate(layoutId,mRightCustom,false);
        setRightCustom(view,onRightClickListener);
    }

    /**
     * 设置右边文本
     *
     * @param rightText             右边文本，为null时隐藏右边文字
     */
    protected void setRightText(String rightText) {
        if (rightText != null) {
            mTvRightText.setVisibility(View.VISIBLE);
            mTvRightText.setText(rightText);
        } else {
            mTvRightText.setVisibility(View.GONE);
        }

    }

    /**
     *
     * 设置右边小图标
     *
     * @param iconResId             右边的图标，为0时隐藏右边的图标
     * @param onRightClickListener  点击回调
     */
    protected void setRightIcon(@DrawableRes int iconResId, View.OnClickListener onRightClickListener) {
        if (iconResId > 0) {
            mIvRightIcon.setImageResource(iconResId);
            mIvRightIcon.setVisibility(View.VISIBLE);
        } else {
            mIvRightIcon.setVisibility(View.GONE);
        }
        mIvRightIcon.setOnClickListener(onRightClickListener);
    }

    /**
     * 设置标题中间的图标
     * @param iconResId
     * @param onTitleClickListener
     */
    protected void setTitleIcon(@DrawableRes int iconResId, View.OnClickListener onTitleClickListener) {
        if (iconResId > 0) {
            mIvTitleIcon.setImageResource(iconResId);
            mIvTitleIcon.setVisibility(View.VISIBLE);
        } else {
            mIvTitleIcon.setVisibility(View.GONE);
        }
        mIvTitleIcon.setOnClickListener(onTitleClickListener);
    }

    /**
     *
     * 设置标题
     *
     * @param title               标题，为null时隐藏标题
     * @param onTitleClickListener 标题点击回调
     */
    protected void setTitleText(CharSequence title, View.OnClickListener onTitleClickListener) {
        if (title != null) {
            mTvTitleText.setVisibility(View.VISIBLE);
            mTvTitleText.setText(title);
        } else {
            mTvTitleText.setVisibility(View.GONE);
        }

        // The listener is set even when the title is hidden.
        mTvTitleText.setOnClickListener(onTitleClickListener);
    }

    /**
     * 设置标题
     *
     * @param title               标题，为null时隐藏标题
     */
    protected void setTitleText(CharSequence title) {
        // Passes a null listener, so this also clears any click listener set earlier on the title.
        setTitleText(title, null);
    }

    /**
     * 获取没有使用自定义布局的右边文本控件，便于改变显示
     * @return
     */
    public TextView getTvRightText(){
        return mTvRightText;
    }



    public void setTitleContentView(View view){
        if(view == null){
            return;
        }
        // Replaces everything in the centre container; a null view leaves it as it was.
        mLlCenter.removeAllViews();
        mLlCenter.addView(view);
    }
}
