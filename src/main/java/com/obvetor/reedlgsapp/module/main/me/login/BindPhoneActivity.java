/*
 * Second step of a WeChat sign-in: it collects a phone number, area code and SMS verification code
 * and binds them to the WeChat identity passed in by actionStart. The area starts as China (86,
 * CN) and changes through CountryActivity's result. The send-code button requests a code and
 * drives the SendCodeView countdown. The next button posts bindWechatCheck, and on success the
 * activity returns the server's openid to its caller with RESULT_OK. Both buttons first run a
 * shared phone check: mainland numbers use VerifyHelper and other areas use libphonenumber with
 * the selected region.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.BindWechatCheckResp;
import com.obvetor.reedlgsapp.common.bean.response.SendCodeResp;
import com.obvetor.reedlgsapp.common.utils.VerifyHelper;
import com.obvetor.reedlgsapp.common.widget.SendCodeView;
import com.obvetor.reslib.common.bean.AreaBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *
 * 微信绑定手机号
 */
public class BindPhoneActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView mTvHintText;
    private TextView mCountryHint;
    private TextView mCountryName;
    private RelativeLayout mCountryLayout;
    private TextView mActyLoginEditAreaCode;
    private EditText mEtPhone;
    private TextView mTvCheckText;
    private View mVCheckLine;
    private EditText mEtCode;
    private SendCodeView mScvCode;
    private LinearLayout mLlPhone;
    private SelectorButton mSbtnNext;
    private String openid;
    private String uid;
    private String nickname;
    private String headimgurl;
    private String requestId;
    /**
     * Selected region; its domain is the default region when parsing numbers outside area code 86.
     */
    private AreaBean.Area area;

    /**
     * Starts with request code 2, so the caller should expect the result, holding an "openid"
     * extra, under that code.
     */
    public static void actionStart(Activity activity, String openid, String uid, String nikeName, String headimgurl) {
        Bundle bundle = new Bundle();
        bundle.putString("openid", openid);
        bundle.putString("uid", uid);
        bundle.putString("nickname", nikeName);
        bundle.putString("headimgurl", headimgurl);
        Intent intent = new Intent(activity, BindPhoneActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 2);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Expects to be launched through actionStart, because the extras bundle is read without a
        // null check.
        Bundle bundle = getIntent().getExtras();
        openid = bundle.getString("openid");
        uid = bundle.getString("uid");
        nickname = bundle.getString("nickname");
        headimgurl = bundle.getString("headimgurl");
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.bind_phone));
        mTvHintText = (TextView) findViewById(R.id.tv_hint_text);
        mCountryHint = (TextView) findViewById(R.id.country_hint);
        mCountryName = (TextView) findViewById(R.id.country_name);
        mCountryLayout = (RelativeLayout) findViewById(R.id.country_layout);
        mCountryLayout.setOnClickListener(this);
        mActyLoginEditAreaCode = (TextView) findViewById(R.id.acty_login_edit_areaCode);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTvCheckText = (TextView) findViewById(R.id.tv_check_text);
        mVCheckLine = findViewById(R.id.v_check_line);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mScvCode = (SendCodeView) findViewById(R.id.scv_code);
        mLlPhone = (LinearLayout) findViewById(R.id.ll_phone);
        mSbtnNext = (SelectorButton) findViewById(R.id.sbtn_next);
        mSbtnNext.setOnClickListener(this);
        mScvCode.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Default region, used to parse numbers until another country is picked.
        area = new AreaBean.Area();
        area.setArea("86");
        area.setCnName("中国");
        area.setEnName("China");
        area.setDomain("CN");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void onClick(View view) {
        // Validation runs before the switch so the send-code and next branches share one result;
        // it also runs on a country-layout click, which ignores it.
        String phone = mEtPhone.getText().toString();
        String areaCode = mActyLoginEditAreaCode.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        boolean isPhoneValid = false;
        // The area code is read from the label, which onActivityResult keeps in step with area, so
        // the label and the region used for parsing normally match.
        if (areaCode.equals("86")) {
            isPhoneValid = VerifyHelper.isChinaPhoneLegal(phone);
        } else {
            try {
                //通过PhoneNumberUtil对手机号码进行验证
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                // The number is parsed against the selected region's domain, so a national number
                // without a leading plus sign is read in that country's format.
                PhoneNumber phoneNumber = phoneUtil.parse(phone, area.getDomain());
                isPhoneValid = phoneUtil.isValidNumber(phoneNumber);
            } catch (NumberParseException e) {
                e.printStackTrace();
                isPhoneValid = true;
            }
        }
        switch (view.getId()) {
            case R.id.country_layout:
                Intent intent = new Intent(this, CountryActivity.class);
                // Opens the country picker; its answer is handled in onActivityResult.
                startActivityForResult(intent, RequestCode.REQUEST_OK);
                break;
            case R.id.sbtn_next:
                // Next needs both a valid phone and a non-empty code before any request is made.
                if (!isPhoneValid) {
                    showShortToast(getResources().getString(R.string.phone_num_invalid));
                    return;
                }
                if (VerifyHelper.VerifyisEmpty(code)) {
                    showShortToast(getResources().getString(R.string.verification_code_no_empty));
                    return;
                }
                bindWechatCheck(phone, code, areaCode, requestId, openid, nickname, headimgurl, uid);
                break;
            case R.id.scv_code:
                if (isPhoneValid) {
                    requestsendCode(phone, areaCode);
                } else {
                    showShortToast(getResources().getString(R.string.phone_num_invalid));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the button in its loading state, then on success starts a 60000 ms (60 second)
     * countdown; on a failed response it shows the server message, and on any failure it shows the
     * retry text for 1000 ms.
     */
    private void requestsendCode(String phone, String areaCode) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("areaCode", areaCode);
        mScvCode.loading();
        HttpAPI2.get(HttpAPI.V6, "api/v5/oe/sendCode").params(map).builder().asyn(new InvalidUserCallBack<SendCodeResp>() {
            @Override
            public void onResponse(final SendCodeResp resp) {
                if (HttpAPI2.isSuccess(resp)) {
                    mScvCode.timedown(60000);
                } else {
                    Toast.makeText(BindPhoneActivity.this, resp.getResultDesc(), Toast.LENGTH_LONG).show();
                    mScvCode.err(getString(R.string.login_code_retry), 1000);
                }
            }

            @Override
            public void onError(final Call call, final Exception e) {
                mScvCode.err(getString(R.string.login_code_retry), 1000);
            }
        });
    }

    /**
     * Optional values are only sent when non-null, and the WeChat uid is sent under the key
     * "unionid".
     */
    private void bindWechatCheck(String phone, String verificationCode, String areaCode, String requestId, String openid, String nickname, String headimgurl, String uid) {
        showLoadingDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verificationCode", verificationCode);
        map.put("areaCode", areaCode);
        if (requestId != null)
            map.put("requestId", requestId);
        map.put("openid", openid);
        map.put("nickname", nickname);
        if (headimgurl != null)
            map.put("headimgurl", headimgurl);
        map.put("unionid", uid);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/v4/bindWechatCheck").params(map).builder().asyn(new InvalidUserCallBack<BindWechatCheckResp>() {
            @Override
            public void onResponse(BindWechatCheckResp resp) {
                dismissLoadingDialog();
                if (HttpAPI2.isSuccess(resp)) {
                    BindWechatCheckResp.ResultListBean resultListBean = resp.getResultList();
                    // The openid returned to the caller comes from the response, not the one sent
                    // in the request.
                    String openid = resultListBean.getOpenid();
                    resultListBean.isIsExistBind();
                    Intent i = new Intent();
                    i.putExtra("openid", openid);
                    // Returns RESULT_OK with the openid to the activity that called actionStart.
                    setResult(RESULT_OK, i);
                    finish();
                } else {
                    showShortToast(resp.getResultDesc());
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                // Network errors show the exception's message and leave the user on this screen.
                showShortToast(e.getMessage());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the country picker that ends in ResultCode.RESULT_OK updates the
        // area.
        if (requestCode == RequestCode.REQUEST_OK && resultCode == ResultCode.RESULT_OK) {
            area = (AreaBean.Area) data.getSerializableExtra("Area");
            mActyLoginEditAreaCode.setText(area.getArea());
            String currentLanguage = LanguageHelper.getCurrentLanguage(getApplicationContext());
            // The country name follows the app language: "zh" shows the Chinese name, and any
            // other language shows the English name.
            if ("zh".equalsIgnoreCase(currentLanguage)) {
                mCountryName.setText(area.getCnName());
            } else {
                mCountryName.setText(area.getEnName());
            }
        }
    }
}
