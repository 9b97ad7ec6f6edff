/*
 * Dialog that lists company profiles through MyBindCompanySelectAdapter and reports the user's
 * pick. The constructor sets the layout, sizes the window, then runs initUI before initData,
 * because initData needs the ListView that initUI finds. OK passes the adapter's selection to
 * OnCompanySelectedListener, or shows a toast when none is chosen. Cancel dismisses directly,
 * while the close icon only notifies the listener. setSelecteditem forwards to the adapter created
 * in the constructor.
 */
package com.obvetor.reedlgs.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.toast.ToastUtils;
import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class MyBindCompanySelectDialog extends BaseDialog implements View.OnClickListener {

    private MyBindCompanySelectAdapter mAdapter;
    private TextView mMessageText;
    private ListView mList;
    private TextView mOk;
    private TextView mCancel;
    private ImageView mDismiss;

    private OnCompanySelectedListener onCompanySelectedListener;

    private List<UserBean.CompanyproFile> mCompanyproFileList = new ArrayList<>();

    public MyBindCompanySelectDialog(Context context, List<UserBean.CompanyproFile> resultLists) {
        super(context, R.style.DialogBgTran);
        // Replaces the initial empty list; the adapter keeps this same reference, and a null list
        // shows zero rows.
        mCompanyproFileList = resultLists;
        this.setContentView(R.layout.dialog_my_bind_company_selected);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes 85% of the screen width and 55% of its height. For example, a 1080×1920
        // px screen gives a 918×1056 px dialog.
        lp.width = (int) (DeviceUtil.getScreenWidth(getContext()) * 0.85);
        lp.height = (int) (DeviceUtil.getScreenHeight(getContext()) * 0.55);
        window.setAttributes(lp);

        initUI();
        initData();
    }

    private void initData() {
        // A 10 dp blank footer view is added, leaving empty space below the last row.
        mAdapter = new MyBindCompanySelectAdapter(getContext(), mCompanyproFileList);
        mList.setAdapter(mAdapter);
        View view = new View(getContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(getContext(), 10.0F)));
        mList.addFooterView(view);
    }

    private void initUI() {
        mMessageText = (TextView) findViewById(R.id.message_text);
        mList = (ListView) findViewById(R.id.list);
        mOk = (TextView) findViewById(R.id.tv_ok);
        mCancel = (TextView) findViewById(R.id.tv_cancel);
        mDismiss = (ImageView) findViewById(R.id.dismiss);
        mOk.setOnClickListener(this);
        mCancel.setOnClickListener(this);
        mDismiss.setOnClickListener(this);
        // Touching outside does not close the dialog, so it ends only through the listener or the
        // cancel button.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // OK never dismisses the dialog itself; the listener receives it and decides whether to
        // close it.
        if (id == R.id.tv_ok) {
            UserBean.CompanyproFile selecteditem = mAdapter.getSelecteditem();
            if (null == selecteditem) {
                ToastUtils.showShortMsg(getContext(), getContext().getResources().getString(R.string.select_company));
            } else {
                if (null != onCompanySelectedListener) {
                    onCompanySelectedListener.onSelectedCompany(this, selecteditem);
                }
            }
        } else if (id == R.id.tv_cancel) {
            // Cancel closes the dialog without notifying onCompanySelectedListener.
            dismiss();
        } else if (id == R.id.dismiss) {
            // The close icon does not dismiss by itself, so with no listener set, tapping it does
            // nothing.
            if (null != onCompanySelectedListener) {
                onCompanySelectedListener.onDismiss(this);
            }
        }
    }

    public void setOnCompanySelectedListener(OnCompanySelectedListener onCompanySelectedListener) {
        this.onCompanySelectedListener = onCompanySelectedListener;
    }

    public interface OnCompanySelectedListener {
        void onSelectedCompany(Dialog dialog, UserBean.CompanyproFile companyProFile);

        void onDismiss(Dialog dialog);
    }

    /**
     * Because the adapter setter does not refresh the list, call this before the dialog is shown
     * so the first draw marks the row.
     */
    public void setSelecteditem(UserBean.CompanyproFile selecteditem) {
        mAdapter.setSelecteditem(selecteditem);
    }
}
