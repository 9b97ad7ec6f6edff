/*
 * Base for title-bar activities. It makes the bars immersive after creation and styles the title
 * bar with a back arrow that finishes the activity. It reports resume and pause to the statistics
 * helper and offers a lazily started background looper, quit in onDestroy. It keeps one reusable
 * permissions alert whose Setting button opens the system settings. Its PageLayout helpers mirror
 * BaseFragment: the activity listens to the layout so the loading animation runs only in the
 * loading state, and the layout is hidden as soon as it is built.
 */
package com.obvetor.reslib.framework.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.ImageView;

import com.obvetor.base.utils.BarUtils;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.thrid.umeng.UMStatisticsHelper;

public abstract class BaseTitleActivity extends BaseBackgroundTitleActivity implements PageLayout.PageListener {
    private HandlerThread mWorker;

    private AnimationDrawable anim;

    private PageLayout pageLayout;

    public AlertDialog permissionsdialog;


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
    }

    //设置沉浸式
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        super.afterOnCreate(savedInstanceState);
        BarUtils.immersionFull(this, true);
    }

    @Override
    public void updateTitleUI() {
        // getDimension returns pixels as a float; the cast drops any fraction.
        setTitleLayoutHeight((int) getResources().getDimension(R.dimen.bar_height));
        setTitleBackground(getResources().getColor(R.color.app_title_color));
        setFrameBackground(getResources().getColor(R.color.app_title_color));

        setTitleTextColor(getResources().getColor(R.color.bar_title_text_color));
        setRightTextColor(getResources().getColor(R.color.bar_title_text_color));
        setShadowVisiable(View.GONE);

        // No left text, only the back-arrow icon; a tap finishes the activity.
        setLeft("", R.drawable.a_icon_navbar_arrowback_44px, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        UMStatisticsHelper.onActivityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMStatisticsHelper.onActivityPause(this);
    }

    @Override
    protected void onDestroy() {
        // The worker is quit before super.onDestroy; nulling it lets a later getWorkLooper start a
        // new thread.
        if (mWorker != null) {
            mWorker.quit();
            mWorker = null;
        }
        super.onDestroy();
    }


    //获取专属线程looper
    public Looper getWorkLooper() {

        if (mWorker == null) {
            // One background-priority HandlerThread is created on first call and reused
            // afterwards. onDestroy quits it.
            mWorker = new HandlerThread(LOG_TAG, Process.THREAD_PRIORITY_BACKGROUND);
            mWorker.start();
        }
        // getLooper blocks until the started thread has its looper ready.
        return mWorker.getLooper();
    }

    public void showPermissionsdialog(Context context, String str) {
        // The dialog is built once, with the first context and message; later calls show it again
        // unchanged, so a different str is not applied.
        if (permissionsdialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage( str );
            builder.setPositiveButton("Setting",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            // Opens the system settings through DeviceUtil using the context
                            // captured at first build.
                            DeviceUtil.systemSetting(context);
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissPermissionsdialog();
                        }
                    });
            permissionsdialog = builder.create();
        }
        permissionsdialog.show();
    }


    public void dismissPermissionsdialog() {
        // permissionsdialog must already exist from showPermissionsdialog, or this throws on null.
        if (permissionsdialog.isShowing()) {
            permissionsdialog.dismiss();
        }
    }

    //设置父页面布局的pagelayout
    public void setPageLyout(PageLayout pageLayout) {
        this.pageLayout = pageLayout;
    }

    //设置层叠
    public PageLayout setPageLayoutContentView(View contentView, PageLayout.OnRetryClickListener onRetryClickListener) {
        return setPageLayoutContentView(contentView, null, onRetryClickListener);
    }


    //设置层叠
    public PageLayout setPageLayoutContentView(View contentView, View customView, PageLayout.OnRetryClickListener onRetryClickListener) {
        // customView is null when the two-argument overload is used; the error layout's retry
        // button calls onRetryClickListener.
        PageLayout.Builder builder = new PageLayout.Builder(this)
                .setError(R.layout.layout_request_err, R.id.btn_retry, onRetryClickListener)
                .setEmpty(R.layout.layout_request_empty, R.id.tv_nodata)
                .setCustomView(customView)
                .setLoading(R.layout.layout_request_loading, 0)
                .initPage(contentView);

        pageLayout = builder.create();

        //父布局的pageLyout设置pageListener监听
        pageLayout.setPageListener(BaseTitleActivity.this);

        // Hides the overlays at once so the content shows until a page helper asks for a state;
        // BaseFragment's version does not do this.
        pageHide();

        ImageView ivProgress = pageLayout.findViewById(R.id.iv_loading);
        // iv_loading must be an ImageView holding an AnimationDrawable, or this lookup or cast
        // throws.
        anim = (AnimationDrawable) ivProgress.getDrawable();

        return pageLayout;
    }

    //重写PageListen监听方法
    @Override
    public void pageShow(PageLayout.State state) {
        // LOADING_TYPE starts the animation and every other state stops it, so it never runs
        // behind the empty, error or content views.
        switch (state) {
            case LOADING_TYPE:
                animStart();
                break;
            default:
                animStop();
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


    public void pageEmpty(String info) {
        // Unlike pageEmpty(), this calls pageLayout directly, so a PageLayout must already be set.
        pageEmpty();
        pageLayout.setEmptyText(info);
    }

    public void pageErr() {
        if (pageLayout != null)
            pageLayout.showError(1000);
    }

    public void pageErr(String info) {
        // With no PageLayout set, setErrText throws just as setEmptyText does above.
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

    private void animStart() {
        // anim stays null until setPageLayoutContentView runs, so the start and stop helpers do
        // nothing before then.
        if (anim != null) {
            anim.start();
        }
    }

    private void animStop() {
        if (anim != null) {
            anim.stop();
        }
    }
}
