/*
 * A button for sending a verification code, built as a FrameLayout with a centred label and a
 * spinner. It moves through four states: send, sending, countdown and send-failed. Callers change
 * the state with normal, loading, timedown and err. Each of these stores the state and calls
 * resetUI, which chooses the background, label colour, which child is visible, and whether the
 * view is enabled. During the countdown, DownTimer ticks rewrite the label, and onFinish returns
 * the view to the send state with normalText. normal, loading, err and onDetachedFromWindow call
 * stopDown; timedown does not.
 */
package com.obvetor.reedlgsapp.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.downtime.DownTimer;
import com.obvetor.base.utils.downtime.DownTimerListener;
import com.obvetor.reedlgsapp.R;

public class SendCodeView extends FrameLayout implements DownTimerListener {


    /**
     * 默认颜色
     */
    private final int DEFAULT_COLOR = Color.BLACK;

    /**
     * 默认正常显示文字
     */
    private final String DEFAULT_NORMAL_TEXT = "获取验证码";

    /**
     * 正常状态
     */
    private final int STATUS_SEND = 0;

    /**
     * 发送中状态
     */
    private final int STATUS_SENDING = 1;

    /**
     * 倒计时状态
     */
    private final int STATUS_TIMEDOWN = 2;

    /**
     * 发送失败
     */
    private final int STATUS_SENDERR = 3;

    /**
     * 当前状态
     */
    private int status = STATUS_SEND;

    /**
     * 显示文字
     */
    private String text = DEFAULT_NORMAL_TEXT;

    /**
     * loading 图片resID
     */
    private int loadingResId = R.drawable.loading;

    /**
     * 正常状态背景
     */
    private int sendResId;


    /**
     * 发送中背景
     */
    private int sendingResId;

    /**
     * 倒计时状态背景
     */
    private int timedownResId;

    /**
     * 失败状态背景
     */
    private int senderrResId;

    /**
     * 正常状态下文字颜色
     */
    private int sendTextColor = DEFAULT_COLOR;

    /**
     * 发送中状态下文字颜色
     */
    private int sendingTextColor = DEFAULT_COLOR;

    /**
     * 倒计时状态下文字颜色
     */
    private int timedownTextColor = DEFAULT_COLOR;

    /**
     * 失败下文字颜色
     */
    private int senderrTextColor = DEFAULT_COLOR;

    private TextView textView;

    private ProgressBar pb;

    /**
     * Created in init with this view as its listener, so its callbacks arrive in onTick and
     * onFinish.
     */
    private DownTimer downTimer;

    /**
     * 正常状态下显示文字
     */
    private String normalText = DEFAULT_NORMAL_TEXT;

    /**
     * 发送失败状态下显示文字
     */
    private String errText = DEFAULT_NORMAL_TEXT;

    /**
     * When built from code, every background resource stays 0, every colour is black and both
     * texts keep the default.
     */
    public SendCodeView(Context context) {
        super(context);
        init();
    }


    public SendCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SendCodeView, defStyleAttr, 0);
        // 按 R.styleable.SendCodeView 中的属性下标读取
        sendResId = a.getResourceId(R.styleable.SendCodeView_sendBg, 0);
        sendingResId = a.getResourceId(R.styleable.SendCodeView_sendingBg, 0);
        timedownResId = a.getResourceId(R.styleable.SendCodeView_timedownBg, 0);
        senderrResId = a.getResourceId(R.styleable.SendCodeView_senderrBg, 0);
        loadingResId = a.getResourceId(R.styleable.SendCodeView_loading, loadingResId);

        sendTextColor = a.getColor(R.styleable.SendCodeView_sendTextColor, DEFAULT_COLOR);
        // The other state colours fall back to sendTextColor, so setting only that attribute
        // colours all four states.
        sendingTextColor = a.getColor(R.styleable.SendCodeView_sendingTextColor, sendTextColor);
        timedownTextColor = a.getColor(R.styleable.SendCodeView_timedownTextColor, sendTextColor);
        senderrTextColor = a.getColor(R.styleable.SendCodeView_senderrTextColor, sendTextColor);

        // hasValue keeps the default text when the attribute is absent.
        if (a.hasValue(R.styleable.SendCodeView_normalText)) {
            normalText = a.getString(R.styleable.SendCodeView_normalText);
        }
        if (a.hasValue(R.styleable.SendCodeView_errText)) {
            errText = a.getString(R.styleable.SendCodeView_errText);
        }
        a.recycle();
        // text must hold normalText before init, because init and resetUI show it as the first
        // label.
        text = normalText;
        init();
    }

    public SendCodeView(Context context, AttributeSet attrs) {
        // Delegates with defStyleAttr 0, so XML attributes are still read.
        this(context, attrs, 0);
    }

    /**
     * The label and the 20 dp spinner overlap at the centre of the frame, and resetUI decides
     * which of them is visible.
     */
    private void init() {
        downTimer = new DownTimer();
        downTimer.setListener(this);
        FrameLayout.LayoutParams txtLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        txtLayout.gravity =  Gravity.CENTER;

        FrameLayout.LayoutParams pbLayout = new FrameLayout.LayoutParams(
                DeviceUtil.dp2px(getContext(), 20),
                DeviceUtil.dp2px(getContext(), 20));
        pbLayout.gravity =  Gravity.CENTER;


        textView = new TextView(getContext());
        textView.setText(text);
        pb = new ProgressBar(getContext());
        Drawable indeterminateDrawable = getResources().getDrawable(R.drawable.code_load);
        pb.setIndeterminateDrawable(indeterminateDrawable);

        addView(textView,txtLayout);
        addView(pb, pbLayout);

        // Applies the initial STATUS_SEND look to the new children.
        resetUI();
    }

    private void resetUI() {
        // The shared text is set first; SEND and SENDERR show the text passed to normal or err.
        textView.setText(text);
        switch (status) {
            case STATUS_SEND:
                setBackgroundResource(sendResId);
                textView.setTextColor(sendTextColor);
                textView.setVisibility(VISIBLE);
                pb.setVisibility(View.INVISIBLE);
                textView.setText(text);
                setEnabled(true);
                break;
            case STATUS_SENDERR:
                setBackgroundResource(senderrResId);
                textView.setTextColor(senderrTextColor);
                textView.setVisibility(VISIBLE);
                pb.setVisibility(View.INVISIBLE);
                textView.setText(text);
                setEnabled(true);
                break;
            // The label is hidden behind the spinner. The view is disabled here and during the
            // countdown, and enabled in the send and failure states.
            case STATUS_SENDING:
                setBackgroundResource(sendingResId);
                textView.setTextColor(sendingTextColor);
                textView.setVisibility(INVISIBLE);
                pb.setVisibility(VISIBLE);
                setEnabled(false);
                break;
            // The label stays visible but keeps its previous text until the first onTick rewrites
            // it.
            case STATUS_TIMEDOWN:
                setBackgroundResource(timedownResId);
                textView.setTextColor(timedownTextColor);
                textView.setVisibility(VISIBLE);
                pb.setVisibility(View.INVISIBLE);
                setEnabled(false);
                break;
        }

    }

    public void normal(String text) {
        downTimer.stopDown();
        this.text = text;
        this.status = STATUS_SEND;
        resetUI();
    }

    /**
     * Set by loading and read by err(String, long) to measure how long the spinner has been shown.
     * While it is still 0, the elapsed time is very large, so the error shows at once.
     */
    private long startTime = 0;

    public void loading() {
        downTimer.stopDown();
        startTime = System.currentTimeMillis();
        this.status = STATUS_SENDING;
        resetUI();
    }

    /**
     * The state is applied before the timer starts, so the view is already disabled when ticks
     * begin arriving.
     */
    public void timedown(long millisInFuture) {
        this.status = STATUS_TIMEDOWN;
        resetUI();
        downTimer.startDown(millisInFuture);
    }


    public void err(String text) {
        downTimer.stopDown();
        this.text = text;
        this.status = STATUS_SENDERR;
        resetUI();
    }

    /**
     * Keeps the spinner up for at least loadigLongs. For example, with startTime 1000, a current
     * time of 1300 and loadigLongs 800, the elapsed time is 300, so err runs after 500 ms. The
     * Handler posts to the looper of the calling thread.
     */
    public void err(final String errMsg,long loadigLongs) {
        long currentLong = System.currentTimeMillis();
        long diffLong = currentLong -startTime;
        if(diffLong < loadigLongs) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SendCodeView.this.err(errMsg);
                }
            },loadigLongs - diffLong);

        }else {
            err(errMsg);
        }
    }


    @Override
    public void onTick(long l) {
        // Integer division turns the remaining milliseconds into whole seconds, so 59500 shows as
        // 59.
        textView.setText(String.format(getResources().getString(R.string.get_code_tip), l / 1000));
        Log.d("SendCodeView","正在倒数：" + l);
    }

    @Override
    public void onFinish() {
        // Restores normalText from the attributes, not the text last passed to normal.
        normal(normalText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer here keeps ticks from touching a view that has left the window.
        downTimer.stopDown();
    }
}
