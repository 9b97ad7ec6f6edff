/*
 * Provides a base fragment that inflates its root layout once per instance and keeps it across
 * later view creations. onCreate builds a main-looper handler whose messages go to
 * onHandlerMessage. On the first onCreateView, the root is inflated and wrapped in a ViewFinder,
 * then afterInflateView, initUI and initData run in that order. Later calls return the cached view
 * after detaching it from its old parent. The toast helpers post through the handler, and the
 * loading dialog is built on first use.
 */
package com.obvetor.base.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obvetor.base.R;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.ViewFinder;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;

public abstract class AbsBaseFragment extends Fragment {

    protected String LOG_TAG = getClass().getSimpleName();

    /**
     * 跟布局ViewFinder
     */
    protected ViewFinder mVFinder;


    /**
     * 跟布局
     */
    protected View mRootLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FLog.d(LOG_TAG + "--->onAttach()");
    }

    protected abstract int setRootLayoutId();

    protected abstract void initUI(View layout);

    /**
     * Created in onCreate, so the toast helpers cannot be used before onCreate has run.
     */
    protected Handler mMainHandler;

    protected void onHandlerMessage(Message msg){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLog.d(LOG_TAG + "--->onCreate()");
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onHandlerMessage(msg);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable  ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Runs on every onCreateView call, including ones that reuse the cached view.
        beforeSetContentView();

        FLog.d(LOG_TAG + "--->onCreateView()");

        // Setup runs only on the first view creation for this instance. When the view is created
        // again, for example after returning from the back stack, initUI and initData are not
        // called again.
        if(mRootLayout == null)   {
            // Passing the container with attachToRoot false applies the container's layout params
            // without adding the view; the fragment manager adds it.
            mRootLayout = inflater.inflate(setRootLayoutId(), container, false);
            mVFinder = new ViewFinder(mRootLayout);
            afterInflateView();
            initUI(mRootLayout);
            initData();
        }

        // A view can have only one parent, so the cached root is removed from its old container
        // before it is returned for attaching again.
        ViewGroup parent = (ViewGroup) mRootLayout.getParent();
        if (parent != null) {
            parent.removeView(mRootLayout);
        }

        return mRootLayout;
    }

    /**
     * Usable only after the first onCreateView has created mVFinder.
     */
    protected  <T extends View> T findView(int viewId){
        return mVFinder.findView(viewId);
    }

    /**
     * 注意：这方法是在onCreateView完成之后才调用的。
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FLog.d(LOG_TAG + "--->onActivityCreated()");
    }

    @Override
    public void onStart() {
        super.onStart();
        FLog.d(LOG_TAG + "--->onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        FLog.d(LOG_TAG + "--->onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        FLog.d(LOG_TAG + "--->onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        FLog.d(LOG_TAG + "--->onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FLog.d(LOG_TAG + "--->onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FLog.d(LOG_TAG + "--->onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FLog.d(LOG_TAG + "--->onDetach()");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FLog.d(LOG_TAG + "--->onHiddenChanged() = "+hidden);
    }

    /**
     *  可以在这里获取传递过来的数据,并且赋值数据到UI控件上显示
     */
    protected abstract void initData();

    protected void beforeSetContentView() {
    }

    protected void afterInflateView(){

    }

    /**
     * 弹出短的阅读文字
     * @param msgId
     */
    protected void showShortToast(@StringRes final int msgId){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // getActivity is read when the runnable runs, not when it is posted.
                ToastUtils.showShortMsg(getActivity(),msgId);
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
                ToastUtils.showShortMsg(getActivity(),msg);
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
                ToastUtils.showLongMsg(getActivity(),msgId);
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
                ToastUtils.showLongMsg(getActivity(),msg);
            }
        });
    }

    //-------自定义加载动画dialog------------
    private Dialog loadingDialog;
    //展示加载对话框,文字可为null
    protected void showLoadingDialog(String content) {
        // Built on the first call and reused after that. The window is sized to a square 40% of
        // the screen width; for example, a width of 720 px gives 288 × 288.
        if(loadingDialog == null){
            loadingDialog = new Dialog(getContext(), R.style.DialogBgTranDim);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.common_loading,null);
            WindowManager.LayoutParams lp = loadingDialog.getWindow().getAttributes();
            int screenWidth = DeviceUtil.getScreenWidth(getContext());
            lp.width = (int) (screenWidth * 0.4f);
            lp.height =  lp.width ;
            loadingDialog.setContentView(view);
        }
        // A null or empty content hides the text line, leaving only the animation.
        loadingDialog.setCanceledOnTouchOutside(false);
        TextView textView = loadingDialog.findViewById(R.id.tv_loading);
        if(!TextUtils.isEmpty(content)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }else{
            textView.setVisibility(View.GONE);
        }

        loadingDialog.show();
    }

    //关闭加载对话框
    protected void dismissLoadingDialog() {
        // Does nothing when no dialog has been built or none is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
