/*
 * Shows the signed-in user's VIP task summary (avatar, nickname, VIP name, total integral) and a
 * task list, reloading both from the server each time the screen resumes. A successful fetch
 * stores the response in resultList and rebuilds the list adapter. Tapping a task acts on its
 * type: type 1 requests an integral increase and then fetches again, types 2, 3 and 5 open the
 * exhibitor page for the stored event, and type 4 opens the QR scanner. The coupon label opens the
 * coupon screen.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GetVipTaskInfoResp;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.other.ARouterJump;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 任务中心
 */
public class TaskCenterActivity extends BaseTitleActivity implements View.OnClickListener, ClickAdapter.OnItemClickListener {

    private RecyclerView mRlvList;
    private CircleImageView mCliHeader;

    private TextView mTvName;
    private TextView mTvVipName;
    private TextView mTvIntegral;
    private TextView mTvCoupon;

    /**
     * Payload of the last successful fetch, null until one arrives; onItemClicked reads it without
     * a null check, which holds only because the adapter that delivers clicks is set in refreshUI
     * after this is filled.
     */
    private GetVipTaskInfoResp.ResultList resultList;

    private TaskAdapter mAdapter;

    @Override
    protected void initBodyUI() {
        setTitleText(getString(R.string.task_center));
        mCliHeader = findViewById(R.id.civ_header);
        mTvName = findViewById(R.id.tv_name);
        mTvVipName = findViewById(R.id.tv_vip_name);
        mTvIntegral = findViewById(R.id.tv_integral_num);
        mTvCoupon = findViewById(R.id.tv_coupon);
        mRlvList = findViewById(R.id.rlv_list);
        mRlvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mTvCoupon.setOnClickListener(this);
    }
    @Override
    protected int setBodyViewId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in initBodyUI reloads the summary and tasks whenever the
        // screen returns, for example after the scanner or coupon screen closes.
        getVipTaskInfo();
    }

    private void getVipTaskInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ReedlgsApplication.getUserInfoBean(this).getUserId());
        // Network errors are ignored, so on failure the screen keeps whatever it last showed.
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "wxApi/v5/vip/getAccountVipTaskInfo").params(map).builder().asyn(new InvalidUserCallBack<GetVipTaskInfoResp>() {
            @Override
            public void onResponse(GetVipTaskInfoResp response) {
                // The UI is only redrawn when the call succeeds and carries a non-null payload.
                if (HttpAPI2.isSuccess(response)) {
                    resultList = response.getResultList();
                    if (resultList != null) {
                        refreshUI();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    private void refreshUI() {
        GlideImageDisplayer.getInstance().display(this, mCliHeader, resultList.getHeadImgUrl(), R.drawable.default_avatar);
        mTvName.setText(resultList.getNickName());
        mTvVipName.setText(resultList.getAxonVisitorVipName());
        mTvIntegral.setText(String.valueOf(resultList.getTotalIntegral()));
        // A fresh adapter is created on every refresh instead of updating the old one, so the list
        // is rebuilt from the new task data each time.
        mAdapter = new TaskAdapter(this, resultList.getTaskInfoList());
        mAdapter.setListener(this);
        mRlvList.setAdapter(mAdapter);
    }

    /**
     * Posts the task type as a string together with the user id, then on success fetches the task
     * info again so the finished counts and integral shown come from the server.
     */
    private void increaseIntegral(int type) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", ReedlgsApplication.getUserInfoBean(this).getUserId());
        map.put("type", String.valueOf(type));
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "wxApi/v5/vip/increaseIntegral").params(map).builder().asyn(new InvalidUserCallBack<BaseResp3>() {
            @Override
            public void onResponse(BaseResp3 resp3) {
                if (HttpAPI2.isSuccess(resp3)) {
                    getVipTaskInfo();
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_coupon) {
            startActivity(new Intent(this, CouponActivity.class));
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        List<GetVipTaskInfoResp.TaskInfo> taskInfoList = resultList.getTaskInfoList();
        // A sign-in task is only sent while finished is below total: finished 0 of total 1 posts
        // the increase, finished 1 of total 1 shows the already-checked-in toast.
        if (taskInfoList.get(position).getType() == 1) {
            if (taskInfoList.get(position).getFinished() < taskInfoList.get(position).getTotal()) {
                increaseIntegral(taskInfoList.get(position).getType());
                // This toast appears as soon as the request is sent, before the server has
                // answered.
                showLongToast(getString(R.string.sign_in));
            } else {
                showLongToast(getString(R.string.checked_in_finish));
            }
        } else if (taskInfoList.get(position).getType() == 2 || taskInfoList.get(position).getType() == 3 || taskInfoList.get(position).getType() == 5) {
            // Reads the selected event stored as JSON under HOME_SELECTED_EVENTEDITIONID, parses
            // it into SelectedEventEdition and passes its EventCode to the exhibitor route.
            ARouterJump.jumpExhibitor(JSON.parseObject(Sp.getString(this, "HOME_SELECTED_EVENTEDITIONID"), SelectedEventEdition.class).EventCode);
        } else if (taskInfoList.get(position).getType() == 4) {
            startActivity(new Intent(this, QrcodeScanActivity.class));
        }
    }
}
