/*
 * Lists the user's coupons and lets the user spend one. Each onResume calls getCouponList, which
 * shows a loading page, fetches listCoupon for the stored user id, and on success builds a new
 * CouponAdapter in refreshUI. An item click from that adapter asks for confirmation, then
 * consumeCoupon sends the coupon id and reloads the list. resultList holds the last fetched
 * coupons, and click positions index into it.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.CouponResq;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CouponActivity extends BaseTitleActivity implements View.OnClickListener, ClickAdapter.OnItemClickListener {

    private TextView mTvAlert;
    private LinearLayout mLlAlert;
    private RecyclerView mRlv_list;
    /**
     * Null until the first successful load; refreshUI replaces it with a new instance on every
     * load.
     */
    private CouponAdapter adapter;
    /**
     * The last list from the server; positions reported by the adapter refer to this list.
     */
    private List<CouponResq.Coupon> resultList;
    private ImageView mIvClose;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getString(R.string.my_coupon));
        mTvAlert = findViewById(R.id.tv_alert);
        mTvAlert.setSelected(true);
        mLlAlert = findViewById(R.id.ll_alert);
        mRlv_list = findViewById(R.id.rlv_list);
        // The adapter is still null at this point; the list gets a real adapter in refreshUI once
        // data arrives.
        mRlv_list.setAdapter(adapter);
        mRlv_list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mIvClose = findViewById(R.id.iv_alert_close);
        mIvClose.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the coupons after returning from other screens.
        getCouponList();
    }

    private void getCouponList() {
        // The base class page states are used so that each response ends in exactly one of hide,
        // empty or error.
        pageLoading();
        Map<String, String> params = new HashMap<>();
        // The stored user must exist, because getUserId is called on it without a null check.
        UserBean userInfoBean = ReedlgsApplication.getUserInfoBean(this);
        {
            String userId = userInfoBean.getUserId();
            params.put("userId", userId);
        }
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "wxApi/v5/vip/listCoupon")
                .params(params).builder()
                .asyn(new InvalidUserCallBack<CouponResq>() {
                    @Override
                    public void onResponse(CouponResq o) {
                        // A response that is not a success shows the error page.
                        if (HttpAPI2.isSuccess(o)) {
                            // Cases: success with a null list shows the empty page; success with
                            // any list, even an empty one, hides the page and shows the list.
                            resultList = o.getResultList();
                            if (resultList != null) {
                                pageHide();
                                refreshUI();
                            } else {
                                pageEmpty();
                            }
                        } else {
                            pageErr();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        pageErr();
                    }
                });
    }

    private void refreshUI() {
        // A new adapter is built on each refresh so that it wraps the freshly fetched list. Its
        // item clicks come back to this activity.
        adapter = new CouponAdapter(this, resultList);
        adapter.setListener(CouponActivity.this);
        mRlv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends a PUT with the coupon id and user id. On success it toasts and reloads. On a
     * non-success response or an error, nothing is shown.
     */
    private void consumeCoupon(String couponId){
        Map<String, String> params = new HashMap<>();
        params.put("couponId", couponId);
        UserBean userInfoBean = ReedlgsApplication.getUserInfoBean(this);
        String userId = userInfoBean.getUserId();
        params.put("userId", userId);
        // The user id is sent both in the query string and as a parameter, beside the coupon used.
        HttpAPI2.put(HttpAPI.HOST_URL_APP, "wxApi/v5/vip/consumeCoupon"+"?userId="+userId)
                .params(params).builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onResponse(BaseResp3 o) {
                        if (HttpAPI2.isSuccess(o)) {
                            showLongToast(getString(R.string.coupon_use));
                            // The reload lets the spent coupon show the status that the server now
                            // returns.
                            getCouponList();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the alert close icon is registered with this listener.
        switch (view.getId()) {
            case R.id.iv_alert_close:
                mLlAlert.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Only the positive button spends the coupon; the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(this).setMessage(getString(R.string.coupon_use_hint))
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The position refers to resultList as it is when the button is pressed; the list
                // is replaced only by a later load.
                consumeCoupon(resultList.get(position).getCouponId());
            }
        }).create().show();
    }
}
