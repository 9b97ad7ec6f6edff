/*
 * Binds the logged-in user to an exhibition by an authorization code. initData loads the cached
 * user, and the accept icon toggles a flag that is sent along with the code. On submit, the code
 * is checked for emptiness and posted with the user's id and session. On success, a company
 * profile built from the reply is appended to the user, the user is tagged as an exhibitor, saved
 * under "UserInfo" and announced with a "BIND_COMPANY" event, and the screen closes.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvetor.base.sp.Sp;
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

public class SetcodeActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText mEditAuthcode;
    private Button mBtnSubmit;
    private ImageView mIvAccept;
    /**
     * Starts false, so a user who never taps the icon sends isService "0"; clickIsAccept is the
     * only place that changes it.
     */
    private boolean isAccept = false;

    /**
     * Set in initData and null when nobody is logged in; the success callback mutates this same
     * object in place before serializing it.
     */
    private UserBean loginBean;
    /**
     * Identity tag written on a successful bind; SettingActivity compares against it, ignoring
     * case, to decide whether the reset-code row is shown.
     */
    public static final String ID_EXHIBITOR = "AXON";

    @Override
    protected void initBodyUI() {
        initTitle();
        this.mEditAuthcode = (EditText) this.findViewById(R.id.acty_authcode_edit_authcode);
        this.mBtnSubmit = (Button) this.findViewById(R.id.acty_authcode_btn_submit);
        this.mIvAccept = (ImageView) this.findViewById(R.id.acty_choose_id_tv_accept);
        mBtnSubmit.setOnClickListener(this);
        mIvAccept.setOnClickListener(this);
        // The submit label is set in code, so it shows the "done" string whatever the layout
        // declares.
        mBtnSubmit.setText(getResources().getString(R.string.done));
    }

    @Override
    protected void initData() {
        loginBean = ReedlgsApplication.getUserInfoBean(this);
    }

    /**
     * Flips the flag and swaps the icon together, so the icon always matches the value
     * requestPasscode will send.
     */
    private void clickIsAccept() {
        if (isAccept) {
            isAccept = false;
            mIvAccept.setImageResource(R.drawable.ic_unchoosed);
        } else {
            isAccept = true;
            mIvAccept.setImageResource(R.drawable.ic_choosed);
        }
    }

    private void initTitle() {
        setTitleText(getResources().getString(R.string.bind_exhibition_info));
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_authcode;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acty_authcode_btn_submit:
                // submit reads the user's id and session, so without a loaded user the tap is
                // ignored silently.
                if (loginBean == null)
                    return;
                submit();
                break;
            case R.id.acty_choose_id_tv_accept:
                clickIsAccept();
                break;
        }
    }

    private void submit() {
        String authcode = mEditAuthcode.getText().toString();
        // Only an empty string is rejected; a code of spaces passes and is sent as typed.
        if (authcode == null || "".equals(authcode)) {
            Toast.makeText(this, getResources().getString(R.string.authcode_no_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Echoes the entered code in a short toast before the request is sent.
        Toast.makeText(this, "您输入的授权码为：" + authcode, Toast.LENGTH_SHORT).show();
        requestPasscode(authcode, loginBean.getUserId(), loginBean.getSessionId());
    }

    private void requestPasscode(String passcode, String userId, String sessionId) {
        // Both the error and the response callbacks dismiss this dialog, so every outcome closes
        // it.
        showLoadingDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sessionId", sessionId);
        params.put("passCode", passcode);
        // Example: icon ticked gives isService "1", unticked gives "0".
        params.put("isService", isAccept ? "1" : "0");

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/bindingPasscode.do")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<PasscodeResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PasscodeResp response) {
                        //更新UserBean数据
                        dismissLoadingDialog();
                        // On failure only the server's result description is shown and the user
                        // object is left untouched.
                        if (HttpAPI2.isSuccess(response)) {
                            //添加展会身份标识
                            loginBean.setIdentityType(ID_EXHIBITOR);

                            PasscodeResp.ResultList resultList = response.getResultList();
                            // The new profile takes its session and user id from the logged-in
                            // user and every other field from the server reply.
                            UserBean.CompanyproFile company = new UserBean.CompanyproFile();
                            company.setPasscode(resultList.getPasscode());
                            company.setSessionId(loginBean.getSessionId());
                            company.setUserId(loginBean.getUserId());
                            company.setCompanyName(resultList.getCompanyName());
                            company.setCompanyProfileId(resultList.getCompanyProfileId());
                            company.setCompanyRef(resultList.getCompanyRef());
                            company.setCreated(resultList.getCreated());
                            company.setEventEditionId(resultList.getEventEditionId());
                            // The first binding creates the list; later bindings append, and
                            // nothing checks for a company already present, so binding twice adds
                            // two entries.
                            if (loginBean.getCompanyprofileList() == null) {
                                ArrayList<UserBean.CompanyproFile> list = new ArrayList<>();
                                list.add(company);
                                loginBean.setCompanyprofileList(list);
                            } else {
                                loginBean.getCompanyprofileList().add(company);
                            }
                            //重新保存UserInfo数据
                            Sp.putString(getApplicationContext(), "UserInfo", ObjectSerializer.serialize(loginBean));
                            //刷新个人信息界面的数据
                            EventBus.getDefault().post(true, "BIND_COMPANY");

                            // Reports a behaviour event with the fixed code 1029, the user id and
                            // the bound event edition id.
                            BehaviorManager.getInstance().behaviorReport(SetcodeActivity.this, 1029, loginBean.getUserId(), resultList.getEventEditionId(), "");
                            // The screen closes only on success; on failure it stays open so the
                            // code can be corrected and resent.
                            finish();
                        } else {
                            showShortToast(response.getResultDesc());
                        }
                    }
                });
    }

}
