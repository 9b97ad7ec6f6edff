/*
 * Screen that unbinds WeChat from the signed-in user after an SMS check. initData reads the stored
 * user and fills in the avatar, nickname, phone line and tip. Tapping the code view posts the
 * stored phone and area code to the send-code endpoint. Tapping the unbind button, once a code is
 * typed, posts the user's ids, phone and that code to the unbind endpoint. Both requests use the
 * bean, phone and area code loaded in initData. A successful unbind clears the WeChat ids on the
 * bean, saves it, broadcasts the change, logs out of UMeng and closes the screen.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.SendCodeResp;
import com.obvetor.reedlgsapp.common.widget.SendCodeView;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * The title bar comes from BaseTitleActivity; this class supplies the body layout through
 * setBodyViewId and fills that body in initBodyUI and initData.
 */
public class UnbindWXActivity extends BaseTitleActivity implements View.OnClickListener {
    private CircleImageView mCivHeader;
    private TextView mTvNickname;
    private TextView mTvUnbindTip;
    private TextView mTvPhoneText;
    private ConstraintLayout mLayoutPhone;
    private TextView mTvCheckText;
    private View mVCheckLine;
    private EditText mEtCode;
    private SendCodeView mTvCode;
    private ConstraintLayout mLayoutCode;
    private SelectorButton mBtnUnbind;

    /**
     * Read once in initData; the unbind success handler edits this same object before passing it
     * to updateUserInfo, so the saved user carries the cleared ids.
     */
    private UserBean userInfoBean;

    /**
     * Sent unchanged as the requestId parameter of the unbind request; nothing in this class
     * reassigns it.
     */
    private String requestId = "";
    private String phoneNumber;
    private String areaCode;

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.unbind_wechat_id));
        mCivHeader = findViewById(R.id.civ_header);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvUnbindTip = findViewById(R.id.tv_unbind_tip);
        mTvPhoneText = findViewById(R.id.tv_phone_text);
        mLayoutPhone = findViewById(R.id.layout_phone);
        mTvCheckText = findViewById(R.id.tv_check_text);
        mVCheckLine = findViewById(R.id.v_check_line);
        mEtCode = findViewById(R.id.et_code);
        mTvCode = findViewById(R.id.scv_code);
        mLayoutCode = findViewById(R.id.layout_code);
        mBtnUnbind =findViewById(R.id.btn_unbind);
        // Both clickable views route to onClick, which branches on the view id.
        mBtnUnbind.setOnClickListener(this);
        mTvCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A signed-in user is assumed: the bean is dereferenced on the next line, so a null result
        // would throw there.
        userInfoBean = ReedlgsApplication.getUserInfoBean(getApplicationContext());
        phoneNumber = userInfoBean.getPhoneNumber();
        areaCode = userInfoBean.getAreaCode();

        // The avatar and nickname shown are the WeChat ones, not the account's own.
        GlideImageDisplayer.getInstance().display(getApplicationContext(),
                mCivHeader, userInfoBean.getWxHeadimgurl(), R.drawable.default_avatar);
        mTvNickname.setText(userInfoBean.getWxNickname());
        // The area code and number are joined with no separator, e.g. area code "+1" and number
        // "5550100" display as the label, a colon, two spaces and "+15550100".
        mTvPhoneText.setText(getResources().getString(R.string.phone_num) + ":  " + areaCode + phoneNumber);
        // The tip resource is a format pattern whose placeholder receives the WeChat nickname.
        mTvUnbindTip.setText(String.format(getResources().getString(R.string.unbind_wechat_tip), userInfoBean.getWxNickname()));
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_unbind_wx;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_unbind:
                String code = mEtCode.getText().toString();
                // An empty field stops here with a toast and no request; any non-empty text is
                // sent as typed.
                if(TextUtils.isEmpty(code)){
                    showLongToast(getResources().getString(R.string.verification_code_no_empty));
                    return;
                }
                requestUnbindWechat(code);
                break;
            case R.id.scv_code:
                requestsendCode(phoneNumber, areaCode);
                break;
        }
    }

    //请求验证码
    private void requestsendCode(String phoneNumber, String areaCode) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNumber);
        paramsMap.put("areaCode", areaCode);
        // Puts the code view into its loading state until one of the callbacks below moves it to
        // an error or countdown state.
        mTvCode.loading();
        HttpAPI2.post(HttpAPI.V6, "api/v5/oe/sendCode")
                .params(paramsMap)
                .builder()
                .asyn(new InvalidUserCallBack<SendCodeResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure puts the view back into a retry state, with the same
                        // label and 1000 argument as the rejected-response branch.
                        mTvCode.err(getString(R.string.login_code_retry), 1000);
                    }

                    @Override
                    public void onResponse(SendCodeResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            // Starts the view's countdown with 60 * 1000 = 60000.
                            mTvCode.timedown(60 * 1000);
                        } else {
                            // A server-side rejection shows the server's own description before
                            // the view is reset for a retry.
                            Toast.makeText(UnbindWXActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
                            mTvCode.err(getString(R.string.login_code_retry), 1000);
                        }
                    }
                });
    }

    //请求解绑微信
    private void requestUnbindWechat(String code) {
        //构建请求参数
        Map<String, String> params = new HashMap<>();
        params.put("userId", userInfoBean.getUserId());
        params.put("sessionId", userInfoBean.getSessionId());
        params.put("phone", phoneNumber);
        params.put("areaCode", areaCode);
        params.put("requestId", requestId);
        params.put("verificationCode", code);

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/v4/untieBindWechat")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onResponse(BaseResp3 response) {
                        if (HttpAPI2.isSuccess(response)) {
                            // Only the two WeChat ids are cleared; the WeChat nickname and avatar
                            // fields on the bean keep their values.
                            userInfoBean.setOpenid(null);
                            userInfoBean.setUnionid(null);
                            showShortToast( getResources().getString(R.string.unbind_success));
                            ReedlgsApplication.updateUserInfo(userInfoBean);
                            // Listeners on the "unbind_wechat" tag are told after the stored user is changed.
                            EventBus.getDefault().post(true, "unbind_wechat");
                            //友盟登出，清除授权
                            UMengHelper.wxExit(UnbindWXActivity.this, null);

                            // Finishing comes last, so the save, the broadcast and wxExit, which
                            // is given this activity, all run first.
                            finish();
                        } else {
                            showShortToast(response.getResultDesc());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Shows the exception's message directly; the screen stays open so the
                        // user can tap again.
                        showShortToast(e.getMessage());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMengHelper, so UMeng flows started from this
        // activity get their result.
        UMengHelper.onActivityResult(this, requestCode, resultCode, data);
    }

}
