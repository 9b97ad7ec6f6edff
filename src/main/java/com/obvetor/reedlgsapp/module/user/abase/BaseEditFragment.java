/*
 * A list screen with a normal mode and an edit mode: in normal mode an item tap goes to the
 * subclass, and in edit mode a tap toggles the item's check while a bottom bar offers check-all
 * and delete. A subclass must call setAdapter after initUI, because setAdapter uses the list view
 * that initUI looks up, and it supplies queryAllItem, deleteSelectedItem and filterCondition. A
 * text search filters getAllList on an io thread, copies the matches into getItemList on the main
 * thread, then refreshUI shows either the empty page or the content and leaves edit mode.
 * Switching mode slides one bar out, then slides the other in.
 */
package com.obvetor.reedlgsapp.module.user.abase;

import android.app.Dialog;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.utils.android.view.WindowManagerHelper;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.MyAnimationListener;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseEditFragment<T> extends BaseSelectFragment<T> implements BaseEditAdapter.OnDAOListener<T>, View.OnClickListener, PageLayout.OnRetryClickListener {
    private TextView mTvCheckall;
    private ImageView mIvCheckall;
    private LinearLayout mDelBtn;
    private RecyclerView mItemListView;
    private View mClBottom;
    private ConstraintLayout mEditBtn;
    private ImageView mIvClose;

    protected SmartRefreshLayout mSrf;
    protected UserBean userInfoBean;
    protected BaseEditAdapter<T> mAdapter;

    /**
     * Stores the adapter, attaches it to the list and registers this fragment as its listener, so
     * item taps reach onItemClicked and check-all changes reach isCheckAll. It needs initUI to
     * have run first, because mItemListView is only set there.
     */
    protected void setAdapter(BaseEditAdapter adapter){
        this.mAdapter = adapter;
        mItemListView.setAdapter(mAdapter);
        mAdapter.setOnDAOListener(this);
    }

    private View mContent;

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_scanhistory_product;
    }

    @Override
    protected void initUI(View rootView) {
        // The user info is read once, when the views are built.
        userInfoBean = ReedlgsApplication.getUserInfoBean(getContext());
        mSrf = rootView.findViewById(R.id.srf_refresh);
        mTvCheckall = rootView.findViewById(R.id.tv_checkall);
        mIvCheckall = rootView.findViewById(R.id.iv_checkall);
        mItemListView = rootView.findViewById(R.id.product_list);
        mContent = rootView.findViewById(R.id.contentview);
        mClBottom = rootView.findViewById(R.id.cl_export_select);
        mDelBtn = rootView.findViewById(R.id.ll_del);
        mEditBtn = rootView.findViewById(R.id.cl_edit);
        mIvClose = rootView.findViewById(R.id.iv_close);
        mEditBtn.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mIvCheckall.setOnClickListener(this);
        mTvCheckall.setOnClickListener(this);
        mDelBtn.setOnClickListener(this);

        mItemListView.setLayoutManager(new LinearLayoutManager(getContext()));
        setPageLayoutContentView(mContent, this);
    }

    @Override
    public void onItemClicked(View v, T data) {
        // In edit mode the tap only toggles the item's check, and the check-all label is then
        // re-read from the adapter, so checking the last unchecked item turns the label into
        // cancel-all.
        if (mAdapter.isEdit()) {
            mAdapter.checkItem(data);
            if (mAdapter.isCheckAll()) {
                mTvCheckall.setText(getResources().getString(R.string.cancel_all));
            } else {
                mTvCheckall.setText(getResources().getString(R.string.all));
            }
        } else {
            onItemClickedOnNormal(data);
        }
    }

    /**
     * 普通状态点击一个item控件执行操作(除了多选)
     *
     * @param data
     */
    public abstract void onItemClickedOnNormal(T data);


    @Override
    public void onClick(View view) {
        // The edit button and the close icon drive the animated mode switch, the icon and text of
        // check-all act the same, and delete passes the adapter's current selection to the
        // subclass, which decides how the items are removed.
        switch (view.getId()) {
            case R.id.cl_edit:
                animEditStatus(true);
                break;
            case R.id.iv_close:
                animEditStatus(false);
                break;
            case R.id.iv_checkall:
            case R.id.tv_checkall:
                // checkAllOrNull toggles between all checked and none checked, so the label is
                // read back from isCheckAll afterwards rather than flipped blindly.
                mAdapter.checkAllOrNull();
                if (mAdapter.isCheckAll()) {
                    mTvCheckall.setText(getResources().getString(R.string.cancel_all));
                } else {
                    mTvCheckall.setText(getResources().getString(R.string.all));
                }
                break;
            case R.id.ll_del:
                List<T> list = mAdapter.getSelectedList();
                deleteSelectedItem(list);
                break;
            default:
                break;
        }
    }

    @Override
    public void isCheckAll(boolean flag) {
        if (flag) {
            mTvCheckall.setText(getResources().getString(R.string.cancel_all));
            mIvCheckall.setSelected(true);
        } else {
            mTvCheckall.setText(getResources().getString(R.string.all));
            mIvCheckall.setSelected(false);
        }
    }

    /**
     * 显示提示框
     *
     * @param title
     * @param msg
     * @param content
     */
    public void showAlertDialog(String title, String msg, String content) {

        // The dialog is sized to 80% of the display width, e.g. 1080 px gives 864 px; a touch
        // outside it dismisses it.
        final Dialog dialog = new Dialog(getContext(), R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_app_alert);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        int width = WindowManagerHelper.getDisplayWidth(getContext());
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (width * 0.8);
        window.setAttributes(lp);

        TextView gno = dialog.findViewById(R.id.Title);
        TextView gname = dialog.findViewById(R.id.Msg);
        Button cancel = dialog.findViewById(R.id.cancel);
        Button ok = dialog.findViewById(R.id.OK);
        gno.setText(title);
        gname.setText(msg);
        cancel.setOnClickListener(view -> dialog.dismiss());

        // OK closes the dialog, shows a downloading toast and starts ShowInitService with a
        // TaskInfo built from the content argument; cancel only closes the dialog.
        ok.setOnClickListener(view -> {
            dialog.dismiss();
            Toast.makeText(getContext(), getResources().getString(R.string.downloading_data), Toast.LENGTH_SHORT).show();
            TaskInfo task = new TaskInfo(content, "");
            ShowInitService.startService(getActivity(), task);
        });
        dialog.show();

    }

    /**
     * 查询全部数据
     */
    public abstract void queryAllItem();


    /***
     * 根据Text字段匹配条件查询数据
     * @param tsxt
     */
    public void queryAllItemByText(String tsxt) {
        // The filtering runs on an io thread and the result is delivered on the main thread, so
        // getItemList and refreshUI are only touched on the UI thread.
        Observable.create(new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(ObservableEmitter<List<T>> e) throws Exception {
                e.onNext(filter(tsxt));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<T>>() {
                    @Override
                    public void accept(List<T> result) throws Exception {
                        // The displayed list is emptied and refilled in place rather than swapped
                        // through setItemList, so the same list object stays in use.
                        getItemList().clear();
                        getItemList().addAll(result);
                        refreshUI();
                    }
                });

    }

    /**
     * 根据传入的文本过滤全部数据，文本为空时返回全部
     */
    private List<T> filter(String text) {
        // A new list is always returned, so getAllList is never changed. Null or empty text copies
        // everything; otherwise only the elements that pass filterCondition are kept, in their
        // order, e.g. [A, B, C] with only B matching gives [B].
        List<T> fliterStock = new ArrayList<>();
        if (text == null || "".equals(text)) {
            fliterStock.addAll(getAllList());
        } else {
            for (T stock : getAllList()) {
                if (filterCondition(stock, text)) {
                    fliterStock.add(stock);
                }
            }
        }
        return fliterStock;
    }


    /**
     * 切换编辑状态
     */
    public void onEidt() {
        // Reads the adapter's current mode and asks the animated switch for the opposite one.
        editStatusNotify(!mAdapter.isEdit());
    }

    /**
     * Switches mode at once with no animation: the adapter state, the bottom bar and the edit
     * button are all set together. refreshUI uses this.
     */
    public void editStatus(boolean flag) {
        if (flag) {
            mAdapter.changeState(true);
            mClBottom.setVisibility(View.VISIBLE);
            mEditBtn.setVisibility(View.GONE);
        } else {
            mAdapter.changeState(false);
            mClBottom.setVisibility(View.GONE);
            mEditBtn.setVisibility(View.VISIBLE);
        }
    }

    public void animEditStatus(boolean flag){
        // The adapter changes mode at once; only the bars are animated.
        mAdapter.changeState(flag);
        if(flag){
            // Entering edit mode: the edit button slides down by the parent's height over 400 ms.
            // When it ends, the bottom bar is made visible and slides up from one of its own
            // heights below over 200 ms.
            TranslateAnimation hide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f);
            hide.setDuration(400);
            hide.setAnimationListener(new MyAnimationListener(mEditBtn){
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mClBottom.setVisibility(View.VISIBLE);
                    TranslateAnimation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    show.setDuration(200);
                    mClBottom.startAnimation(show);
                }
            });
            mEditBtn.startAnimation(hide);
        }else{
            // Leaving edit mode: the bottom bar slides down by its own height over 400 ms. The
            // edit button then becomes visible and slides up from one parent height below over 200
            // ms.
            TranslateAnimation hide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
            hide.setDuration(400);
            hide.setAnimationListener(new MyAnimationListener(mClBottom){
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mEditBtn.setVisibility(View.VISIBLE);
                    TranslateAnimation show = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                    show.setDuration(200);
                    mEditBtn.startAnimation(show);
                }
            });
            mClBottom.startAnimation(hide);
        }

    }


    /**
     * 以动画改变编辑状态
     */
    public void editStatusNotify(boolean flag) {
        animEditStatus(flag);
    }

    /***
     * 获取当前的编辑状态
     * @return
     */
    public boolean getEidtStatus() {
        // Guarded so that the back key can ask for the mode before any adapter is set; with no
        // adapter the answer is not editing.
        if(mAdapter != null)
            return mAdapter.isEdit();

        return false;
    }

    /**
     * 删除方法
     *
     * @param list
     */
    public abstract void deleteSelectedItem(List<T> list);

    /**
     * 过滤条件 根据实际返回
     *
     * @param t
     * @param text
     * @return
     */
    protected abstract boolean filterCondition(T t, String text);

    protected void refreshUI() {
        // With no items the empty page is shown and only the adapter leaves edit mode, so the bars
        // keep their visibility. With items the page overlay is hidden and editStatus resets the
        // bars without animation. In both cases the adapter is redrawn last.
        if (mAdapter.getItemCount() <= 0) {
            pageEmpty();
            mAdapter.changeState(false);
        } else {
            pageHide();
            editStatus(false);
        }
        mAdapter.notifyDataSetChanged();
    }
}
