/*
 * Provides a base activity that runs a fixed creation sequence and offers shared toast, dialog and
 * keyboard helpers to its subclasses. onCreate calls the hooks in this order: beforeOnCreate, the
 * framework creation step, the loading-dialog build, afterOnCreate, registration with AppManager,
 * creation of mMainHandler, then inflating and setting the root layout, and finally beforeInitUI,
 * initUI and initData. onDestroy removes the activity from AppManager again. The toast helpers
 * post through mMainHandler. dispatchTouchEvent hides the soft keyboard when a press lands outside
 * the focused EditText.
 */
package com.obvetor.base.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.obvetor.base.R;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.KeyboradUtil;
import com.obvetor.base.utils.ViewFinder;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;

/**
 * 基础Activity
 */
public abstract  class AbsBaseActivity extends AppCompatActivity {

    /**
     * LOG标签就是当前Activity的类名
     */
    protected String LOG_TAG = getClass().getSimpleName();

    /**
     * 跟布局ViewFinder
     */
    protected ViewFinder mVFinder;

    /**
     * 根布局
     */
    protected View mRootLayout;
    /**
     * 设置根布局ID
     * @return  布局id
     */
    protected abstract int setContentViewId();

    /**
     * 初始化view控件
     */
    protected abstract void initUI();

    /**
     * 可以在这里获取传递过来的数据,并且赋值数据到UI控件上显示
     */
    protected void initData(){
    }

    /**
     * Bound to the main looper and created in onCreate after afterOnCreate, so it is still null
     * inside beforeOnCreate and afterOnCreate. Each message it receives is forwarded to
     * onHandlerMessage.
     */
    protected Handler mMainHandler;

    /**
     * 处理消息
     * @param msg 消息对象
     */
    protected void onHandlerMessage(Message msg){

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so anything that must happen before the framework's own
        // creation step belongs in this hook.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Builds the loading dialog here so that showLoadingDialog can use it without a null check
        // later.
        initLoadingDialog();
        // Runs after the loading dialog exists but before the content view is set, so a subclass
        // can still assign mRootLayout here.
        afterOnCreate(savedInstanceState);

        FLog.d(LOG_TAG + "--->onCreate()");

        /* 添加Activity到堆栈 */
        AppManager.getInstance().addActivity(this);

         // Callers on any thread can use sendMessage or post on this handler, and the work then
         // runs on the UI thread.
         mMainHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onHandlerMessage(msg);
            }
        };

        // A subclass that has already set mRootLayout keeps its own view. Otherwise the id from
        // setContentViewId is inflated, and an id of 0 or below leaves the activity with no
        // content view and mVFinder null.
        if(mRootLayout == null && setContentViewId() >0) {
            mRootLayout = getLayoutInflater().inflate(setContentViewId(), null);
        }
        if(mRootLayout != null){
            setContentView(mRootLayout);
            mVFinder = new ViewFinder(mRootLayout);
        }

        // These three hooks run only after setContentView, so lookups such as findViewById already
        // see the inflated layout.
        beforeInitUI(savedInstanceState);
        initUI();
        initData();

    }

    protected void beforeInitUI(@Nullable  Bundle savedInstanceState){}

    @Override
    protected void onStart() {
        super.onStart();
        FLog.d(LOG_TAG + "--->onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        FLog.d(LOG_TAG + "--->onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FLog.d(LOG_TAG + "--->onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FLog.d(LOG_TAG + "--->onStop()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FLog.d(LOG_TAG + "--->onRestart()");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FLog.d(LOG_TAG + "--->onDestroy()");

        /* 从堆栈中移除销毁的Activity*/
        AppManager.getInstance().removeActivity(this);
    }


    /**
     * 根据ID获取View
     * @param viewId viewid
     * @param <T> view类型
     * @return  view
     */
    protected <T extends View> T findView(int viewId) {
        // Depends on mVFinder, which exists only when a root layout was set in onCreate.
        return mVFinder.findView(viewId);
    }

    /**
     * 弹出短的阅读文字
     * @param msgId
     */
    protected void showShortToast(@StringRes final int msgId){
        // Posting rather than calling directly lets background threads show a toast; even from the
        // UI thread the toast appears only after the current message has been handled.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getApplicationContext(),msgId);
            }
        });
    }

    /**
     * 弹出短的阅读文字
     * @param msg
     */
    protected void showShortToast(final String msg){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getApplicationContext(),msg);
            }
        });
    }

    /**
     * 弹出长的阅读文字
     * @param msgId
     */
    protected void showLongToast(@StringRes final int msgId){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getApplicationContext(),msgId);
            }
        });
    }

    /**
     * 弹出长的阅读文字
     * @param msg
     */
    protected void showLongToast(final String msg){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getApplicationContext(),msg);
            }
        });
    }

    /**
     * 申请权限弹框提示，弹出对话框询问用户是否前往系统设置界面去开启该权限
     * param permissionTile 权限标题
     * param permissionContent 权限内容
     */
    protected void showPermissionDialog(String permissionTile, String permissionContent){
        // The dialog is created once and reused. Every call replaces its title, message and
        // buttons.
        if(mPermissionDialog == null){
            mPermissionDialog = new AlertDialog.Builder(this).create();
            // Clears the dim flag and sets the dim amount to 0 so the screen behind the dialog
            // stays at full brightness.
            mPermissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mPermissionDialog.getWindow().setDimAmount(0f);
        }
        mPermissionDialog.setTitle(permissionTile);
        mPermissionDialog.setMessage(permissionContent);
        mPermissionDialog.setCanceledOnTouchOutside(false);
        // Registers a fresh listener on every call; a button set the same way on a later call
        // replaces this one.
        mPermissionDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPermissionDialog.dismiss();
            }
        });
        // Opens the system settings through DeviceUtil. An AlertDialog button click also closes
        // the dialog on its own.
        mPermissionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeviceUtil.gotoSystemAppManage(getApplicationContext());
            }
        });
        mPermissionDialog.show();
    }

    protected void showPermissionDialog(){
        showPermissionDialog("权限申请", "在设置-应用中开启相关的应用权限，以确保功能的正常使用。");
    }

    /**
     * Lazily created by showPermissionDialog and kept for the activity's lifetime.
     */
    private AlertDialog mPermissionDialog;

    //---------透明加载对话框-----------
    private AlertDialog transoarentDialog;
    //打开一个透明背景的加载框
    protected void showTransparentDialog(String message) {
        // The dialog object is reused, but a new content view is inflated on every call, so the
        // previous message view is discarded.
        if (transoarentDialog == null) {
            transoarentDialog = new AlertDialog.Builder(AbsBaseActivity.this).create();
        }
        transoarentDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.transparent_loading, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        textView.setText(message);

        // A transparent window background leaves only the inflated layout visible.
        Window window = transoarentDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        transoarentDialog.setView(view);
        transoarentDialog.show();
    }

    //关闭透明对话框
    protected void dimissTransparentDialog() {
        // The isShowing check makes repeat calls, or calls made before the first show, do nothing.
        if (transoarentDialog != null && transoarentDialog.isShowing()) {
            transoarentDialog.dismiss();
        }
    }

    //-------自定义加载动画dialog------------
    private Dialog loadingDialog;

    /**
     * Builds the dialog only on the first call. Its window is sized to a square 40% of the screen
     * width; for example, a width of 1080 px gives 432 × 432.
     */
    protected void initLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.DialogBgTranDim);
            View view = LayoutInflater.from(this).inflate(R.layout.common_loading, null);
            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
            int screenWidth = DeviceUtil.getScreenWidth(this);
            lp.width = (int) (screenWidth * 0.4f);
            lp.height = lp.width;
            loadingDialog.setContentView(view);
        }
    }

    //展示加载对话框,文字可为null
    protected void showLoadingDialog(String content) {
        // Uses loadingDialog without a null check, relying on onCreate having already called
        // initLoadingDialog. A null or empty content hides the text view, so only the animation
        // shows.
        loadingDialog.setCanceledOnTouchOutside(false);
        TextView textView = loadingDialog.findViewById(R.id.tv_loading);
        if (!TextUtils.isEmpty(content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        } else {
            textView.setVisibility(View.GONE);
        }

        loadingDialog.show();
    }

    //关闭加载对话框
    protected void dismissLoadingDialog() {
        // Safe to call when no dialog has been built or none is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 在OnCreate方法中setContentView被执行前调用,所以此方法内不能调用涉及UI操作的方法
     *
     * <p>
     * 提供该方法的独立新体现在:
     * 1.该方法保证Activity内在setContentView之前还有task逻辑处理需求
     * 2.简化{@link #onCreate(Bundle)}方法的复杂度
     *
     * @param savedInstanceState onCreate方法的入参
     */
    protected void beforeOnCreate(@Nullable Bundle savedInstanceState) {

    }

    /**
     * 此方法是为解决界面设计多样性,像对话框界面等需要扩展onCreate中setContentView方法
     * 的后置逻辑, 快速简洁的不修改源码的情况下,达到自己要求。
     *
     * <p>
     * 提供该方法的独立新体现在:
     * 1.该方法保证Activity内在setContentView之后还有task逻辑处理需求
     * 2.简化{@link #onCreate(Bundle)}方法的复杂度
     *
     * @param savedInstanceState onCreate方法的入参
     */
    protected void afterOnCreate(@Nullable Bundle savedInstanceState) {

    }

    /***************************************点击输入框外部时隐藏软键盘****************************************************************/
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only a press (ACTION_DOWN) is checked against the focused view; after the keyboard is
        // hidden, the event still goes through normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                //编辑框聚焦、编辑框外点击隐藏键盘
                KeyboradUtil.HideKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }

        // For every other action, this repeats what Activity's own dispatch does after a press:
        // first the window's view tree, then onTouchEvent if no view consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸点是否在获取焦点的输入框范围之外
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText counts; any other focused view, or none, never triggers hiding.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds use strict comparisons, so a touch exactly on an edge counts as outside.
            // For example, with the field at (100, 200) and size 300 × 80, a touch at (50, 250)
            // lies outside and returns true.
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
