/*
 * Ends a live broadcast and offers to save its replay. On startup the screen reads the
 * finished-stream details from the launching intent and immediately asks the live server to stop
 * that stream. It then shows the host's name and avatar and locks the save button behind a
 * countdown. A successful stop call stores the returned history id. Pressing save sends that id
 * back to create the recording, then returns to the main screen.
 */
package com.obvetor.reedlgsapp.module.live;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.framework.base.BaseActivity;
import com.pelvador.uilibs.bean.FinishLiveBean;
import com.pelvador.uilibs.util.CircleImageView;
import com.pellator.oklib.callback.JsonBeanCallBack2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FinishLiveActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "FinishLiveActivity";
    public static final int TYPE_INIT = 1;
    public static final int TYPE_PASSIVE = 2;
    private CircleImageView circleImageView;
    private TextView mTvAnchor;
    private TextView mTvCharmNum;
    private TextView mTvPeopleNum;
    private TextView mTvDuration;
    private TextView mBtnBack;
    private TextView mBtnSave;
    /**
     * Serialized bean taken from the launching intent; it supplies the stream id and avatar used
     * throughout.
     */
    private FinishLiveBean finishLiveBean;
    /**
     * Stays null until the stop request succeeds, and the save button checks it before sending.
     */
    private String historyId = null;
    private UserBean userBean;


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Must be populated here because initUI dereferences it straight away in stopWebinar and
        // for the avatar.
        finishLiveBean = (FinishLiveBean) getIntent().getSerializableExtra("finishLiveBean");
    }

    @Override
    protected void initUI() {
        // Issued before any view lookup, so the stop request is already in flight while the layout
        // is filled in.
        stopWebinar();
        userBean = ReedlgsApplication.getUserInfoBean();
        mTvAnchor = findViewById(R.id.tv_anchor);

        circleImageView = findViewById(R.id.img_anchor);
        mTvCharmNum = findViewById(R.id.tv_charm_num);
        mTvPeopleNum = findViewById(R.id.tv_people_num);
        mTvDuration = findViewById(R.id.tv_duration);
        mBtnSave = findViewById(R.id.btn_save);
        mBtnBack = findViewById(R.id.btn_back_index);
        mBtnSave.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        // The host name comes from the application's cached user, not from the intent bean.
        mTvAnchor.setText(userBean.getNickName());


        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.img_default_exibition);
        options.error(R.drawable.img_default_exibition);
        // The same default drawable shows while loading and if loading fails.
        Glide.with(this)
                .load(finishLiveBean.getAvatar())
                .apply(options)
                .into(circleImageView);
        mBtnSave.setEnabled(false);

        // Saving the replay is only enabled after a 30 second countdown
        CountDownTimer countDownTimer = new CountDownTimer(30 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // l is the remaining time in milliseconds, and integer division truncates it, so
                // 29 999 ms shows as 29.
                mBtnSave.setText((l / 1000) + "s后保存回放");
            }

            @Override
            public void onFinish() {
                mBtnSave.setText(getResources().getString(R.string.savequit));
                // Only from this point can a click on save reach onClick.
                mBtnSave.setEnabled(true);
            }
        };
        countDownTimer.start();


    }


    private void stopWebinar() {
        // An empty message still shows the loading dialog; both response paths dismiss it.
        showLoadingDialog("");
        Map<String, String> request = new HashMap<>();
        request.put("webinarId", finishLiveBean.getWebinarId());
        HttpAPI2
                .post(HttpAPI.LIVE, "api/v6/live/vhall/stopWebinar")
                .params(request)
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<Object>>() {
                    @Override
                    public void onResponse(BaseResp4<Object> response) {
                        dismissLoadingDialog();
                        if (response.getCode() == 0) {
                            // The payload is typed as Object and converted with toString to become
                            // the history id used when saving.
                            historyId = response.getData().toString();
                        } else {
                            // On a non-zero code the server message is shown and historyId stays
                            // null, so a later save click does nothing.
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception exception) {
                        dismissLoadingDialog();
                        ToastUtils.showLong(exception.getMessage());
                    }
                });
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_finish_live;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the main screen without sending any save request.
            case R.id.btn_back_index:
                Intent intent = new Intent(FinishLiveActivity.this, OnLineMainActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_save:
                // If the stop call failed or has not yet answered, the click is silently ignored
                // with no message or dialog.
                if (historyId != null && !StringUtils.isEmpty(historyId)) {
                    Map<String, String> request = new HashMap<>();
                    request.put("historyId", historyId);
                    request.put("webinarId", finishLiveBean.getWebinarId());
                    // The end time is in whole seconds: 12 345 678 ms divided by 1000 gives 12345,
                    // with the remainder dropped.
                    request.put("endTime", String.valueOf(TimeUtils.getNowMills() / 1000));
                    showLoadingDialog("");
                    HttpAPI2
                            .post(HttpAPI.LIVE, "api/v6/live/vhall/webinarRecordCreate")
                            .params(request)
                            .builder()
                            .asyn(new JsonBeanCallBack2<BaseResp4<Integer>>() {
                                @Override
                                public void onResponse(BaseResp4<Integer> response) {
                                    dismissLoadingDialog();
                                    // Only a zero code counts as success; it logs, toasts and
                                    // navigates to the main screen.
                                    if (response.getCode() == 0) {
                                        FLog.i(TAG,"保存回放成功");
                                        ToastUtils.showLong("保存回放成功");
                                        Intent intent = new Intent(FinishLiveActivity.this, OnLineMainActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // The user stays on this screen and may press save again,
                                        // which resends the same history id.
                                        ToastUtils.showLong(response.getMessage());
                                    }
                                }

                                @Override
                                public void onError(Call call, Exception exception) {
                                    dismissLoadingDialog();
                                    ToastUtils.showLong(exception.getMessage());
                                }
                            });
                }


                break;
        }
    }


}
