/*
 * Base fragment that applies the stored language before the content is set and again after
 * inflation, and reports resume and pause to the statistics helper. It offers one lazily started
 * background looper, which is quit in onDestroy. It wraps content in a PageLayout with loading,
 * empty, error and custom overlays, registering itself as the page listener so the loading
 * animation runs only while the loading state shows. The page helpers do nothing until a
 * PageLayout has been set.
 */
package com.obvetor.reslib.framework.base;

import android.graphics.drawable.AnimationDrawable;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import com.obvetor.base.app.AbsBaseFragment;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.thrid.umeng.UMStatisticsHelper;

public abstract class BaseFragment extends AbsBaseFragment implements PageLayout.PageListener {

    private static final String TAG = BaseFragment.class.getSimpleName();

    private HandlerThread mWorker;
    private AnimationDrawable anim;

    private PageLayout pageLayout;


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        LanguageHelper.initLanguage(getContext());
    }

    @Override
    protected void afterInflateView() {
        super.afterInflateView();
        LanguageHelper.initLanguage(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        UMStatisticsHelper.onFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        UMStatisticsHelper.onFragmentPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWorker != null) {
            // quit drops messages still queued; the field is nulled so a later getWorkLooper would
            // start a fresh thread.
            mWorker.quit();
            mWorker = null;
        }
    }

    //获取专属线程looper
    public Looper getWorkLooper() {

        // One background HandlerThread is created lazily per fragment and reused. It is quit
        // in onDestroy.
        if (mWorker == null) {
            mWorker = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
            mWorker.start();
        }
        // getLooper waits until the started thread has prepared its looper, so the returned looper
        // can be used at once.
        return mWorker.getLooper();
    }

    //设置父页面布局的pagelayout
    public void setPageLyout(PageLayout pageLayout) {
        // Lets the page helpers drive a parent's PageLayout; this fragment is not registered as
        // its listener and anim is not set here.
        this.pageLayout = pageLayout;
    }

    //设置层叠
    public PageLayout setPageLayoutContentView(View contentView, PageLayout.OnRetryClickListener onRetryClickListener) {
        return setPageLayoutContentView(contentView, null, onRetryClickListener);
    }


    //设置层叠
    public PageLayout setPageLayoutContentView(View contentView, View customView, PageLayout.OnRetryClickListener onRetryClickListener) {

        // The retry button in the error layout calls onRetryClickListener; customView is null when
        // the two-argument overload is used.
        PageLayout.Builder builder = new PageLayout.Builder(getContext())
                .setError(R.layout.layout_request_err, R.id.btn_retry, onRetryClickListener)
                .setEmpty(R.layout.layout_request_empty, R.id.tv_nodata)
                .setCustomView(customView)
                .setLoading(R.layout.layout_request_loading, 0)
                .initPage(contentView);

        pageLayout = builder.create();

        // The loading layout must hold an ImageView iv_loading whose drawable is an
        // AnimationDrawable, or the lookup or cast below throws.
        ImageView ivProgress = pageLayout.findViewById(R.id.iv_loading);

        //父布局的pageLyout设置pageListener监听
        pageLayout.setPageListener(BaseFragment.this);

        anim = (AnimationDrawable) ivProgress.getDrawable();

        return pageLayout;
    }


    private void animStart() {
        if (anim != null) {
            anim.start();
        }
    }

    private void animStop() {
        if (anim != null) {
            anim.stop();
        }
    }

    public void pageLoading() {
        if (pageLayout != null)
            pageLayout.showLoading();
    }

    public void pageEmpty() {
        if (pageLayout != null)
            pageLayout.showEmpty();
    }


    /**
     * Unlike pageEmpty(), this calls pageLayout directly, so a PageLayout must already be set.
     */
    public void pageEmpty(String info) {
        pageEmpty();
        pageLayout.setEmptyText(info);
    }

    //重写PageListen监听方法
    @Override
    public void pageShow(PageLayout.State state) {
        // LOADING_TYPE starts the frame animation and every other state stops it, so it never runs
        // behind the empty, error, custom or content views.
        switch (state) {
            case LOADING_TYPE:
                animStart();
                break;
            default:
                animStop();
        }
    }

    public void pageErr() {
        if (pageLayout != null)
            pageLayout.showError(1000);
    }

    public void pageErr(String info) {
        // Same rule as pageEmpty(String): with no PageLayout set, setErrText throws.
        pageErr();
        pageLayout.setErrText(info);
    }

    public void pageHide() {
        // The no-argument form always passes 1000 to hide.
        pageHide(1000);
    }

    public void pageHide(long sec) {
        if (pageLayout != null)
            pageLayout.hide(sec);
    }

    public void pageCustom() {
        if (pageLayout != null)
            pageLayout.showCustom();
    }
}
