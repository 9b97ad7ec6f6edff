/*
 * Binds an authorization code to the signed-in user, sending it to api/bindingPasscode.do with the
 * user's id and session, a service-consent flag and an optional referee taken from the launching
 * intent. On success it builds a company profile from the response, appends it to the user bean,
 * marks the identity type as AXON and saves the whole serialized bean under "UserInfo". It then
 * opens MainActivity or OnLineMainActivity according to the stored "eventEditionSelect" mode.
 * After that it finishes, posts a "CHOOSEID" event and reports behaviour 1029. The "extra" intent
 * value only changes which title is shown.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.SpanUtil;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.PasscodeResp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class AuthcodeActivity extends BaseTitleActivity implements View.OnClickListener {

    public static final int TYPE_NORMAL = 1;

    /**
     * Default mode, used when the intent carries no "extra" value; it shows the step title with
     * the "(2/2)" suffix.
     */
    public static final int TYPE_CHOOSE_ID = 0;
    private int type = TYPE_CHOOSE_ID;
    private EditText mEditAuthcode;
    private Button mBtnSubmit;
    /**
     * User bean loaded in initData; on success it is changed in place and then written back to
     * preferences.
     */
    private UserBean LoginBean;
    private ImageView mIvAccept;
    /**
     * Consent toggle, off at start; sent as isService "1" or "0".
     */
    private boolean isAccept = false;
    /**
     * Optional recommender from the intent; when it is null the recommender parameter is left out
     * of the request.
     */
    private String referee;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_authcode;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        referee = getIntent().getStringExtra("referee");
        type = getIntent().getIntExtra("extra", TYPE_CHOOSE_ID);
    }

    @Override
    protected void initBodyUI() {
        if (type == TYPE_CHOOSE_ID) {
            // Step title: the enter-authcode text followed by "(2/2)", with a font size of 13dp
            // converted to pixels.
            setTitleText(new SpanUtil()
                    .append(getResources().getString(R.string.enter_authcode))
                    .append("(2/2)")
                    .setFontSize(DeviceUtil.dp2px(getApplicationContext(), 13))
                    .create());
        } else {
            setTitleText(getString(R.string.bind_ex_info));
        }
        mEditAuthcode = (EditText) findViewById(R.id.acty_authcode_edit_authcode);
        mBtnSubmit = (Button) findViewById(R.id.acty_authcode_btn_submit);
        mIvAccept = (ImageView) findViewById(R.id.acty_choose_id_tv_accept);
        mBtnSubmit.setOnClickListener(this);
        mIvAccept.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // If this is null, submit silently sends nothing.
        LoginBean = ReedlgsApplication.getUserInfoBean(this);
    }

    private void clickIsAccept() {
        // Flips the flag and swaps the icon so the image always matches the value that will be
        // sent.
        if (isAccept) {
            isAccept = false;
            mIvAccept.setImageResource(R.drawable.ic_unchoosed);
        } else {
            isAccept = true;
            mIvAccept.setImageResource(R.drawable.ic_choosed);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acty_authcode_btn_submit:
                submit();
                break;
            case R.id.acty_choose_id_tv_accept:
                clickIsAccept();
                break;
        }
    }

    private void submit() {
        String authcode = mEditAuthcode.getText().toString();
        // The text is not trimmed, so a code made only of spaces passes this check and is sent as
        // typed.
        if (authcode == null || "".equals(authcode)) {
            //请输入授权码
            Toast.makeText(this, getResources().getString(R.string.authcode_no_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        if (LoginBean != null) {
            RequestPasscode(authcode, LoginBean.getUserId(), LoginBean.getSessionId());
        }

    }


    private void RequestPasscode(String passcode, String userId, String sessionId) {
        // The loading dialog is dismissed in both the success and error callbacks.
        showLoadingDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("sessionId", sessionId);
        map.put("passCode", passcode);
        map.put("isService", isAccept ? "1" : "0");
        if (referee != null) {
            map.put("recommender", referee);
        }
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/bindingPasscode.do").params(map).builder()
                .asyn(new InvalidUserCallBack<PasscodeResp>() {
                    @Override
                    public void onResponse(final PasscodeResp resp) {
                        dismissLoadingDialog();
                        if (HttpAPI2.isSuccess(resp)) {
                            // Only a successful bind sets the identity type; a failed response
                            // leaves the user bean unchanged.
                            LoginBean.setIdentityType("AXON");
                            PasscodeResp.ResultList result = resp.getResultList();
                            // The profile mixes response fields with the session and user id
                            // already held locally.
                            UserBean.CompanyproFile companyproFile = new UserBean.CompanyproFile();
                            companyproFile.setPasscode(result.getPasscode());
                            companyproFile.setSessionId(LoginBean.getSessionId());
                            companyproFile.setUserId(LoginBean.getUserId());
                            companyproFile.setCompanyName(result.getCompanyName());
                            companyproFile.setCompanyProfileId(result.getCompanyProfileId());
                            companyproFile.setCompanyRef(result.getCompanyRef());
                            companyproFile.setCreated(result.getCreated());
                            companyproFile.setEventEditionId(result.getEventEditionId());

                            // The list is created on first use so the new profile can always be
                            // appended.
                            if (LoginBean.getCompanyprofileList() == null) {
                                ArrayList<UserBean.CompanyproFile> companyproFiles = new ArrayList<>();
                                companyproFiles.add(companyproFile);
                                LoginBean.setCompanyprofileList(companyproFiles);
                            } else {
                                LoginBean.getCompanyprofileList().add(companyproFile);
                            }

                            // Saving the whole bean makes later reads of "UserInfo" see the new
                            // identity type and company profile.
                            Sp.putString(getApplicationContext(), "UserInfo", ObjectSerializer.serialize(LoginBean));
                            // Mode defaults to -1 when unset; for any value other than 0 or 1 no
                            // main screen is started, but the activity still finishes.
                            int mode=Sp.getInt(getApplicationContext(),"eventEditionSelect",-1);
                            if (mode==0){
                                Intent intent=new Intent(AuthcodeActivity.this,MainActivity.class);
                                startActivity(intent);
                            }else if (mode==1){
                                Intent intent=new Intent(AuthcodeActivity.this,OnLineMainActivity.class);
                                startActivity(intent);
                            }
                            finish();
                            // Listeners tagged "CHOOSEID" receive true after this screen has been
                            // told to finish.
                            EventBus.getDefault().post(true, "CHOOSEID");
                            BehaviorManager.getInstance().behaviorReport(AuthcodeActivity.this,
                                    1029, LoginBean.getUserId(), result.getEventEditionId(), "");
                        } else {
                            // On a failed bind the server's description is shown and the user
                            // stays on this screen to retry.
                            Toast.makeText(AuthcodeActivity.this, resp.getResultDesc(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(final Call call, final Exception e) {
                        dismissLoadingDialog();
                    }
                });
    }

}
