/*
 * Lets a signed-in user pick exhibitor or visitor as their identity, optionally entering a
 * referee. The radio group's listener keeps identityType and the step counter in the title in step
 * with the checked button. On submit, a visitor is sent straight to the modifyIdentity endpoint,
 * while an exhibitor is passed on to AuthcodeActivity. A successful change is written back to the
 * stored user info before MainActivity opens. The screen also closes itself when an event tagged
 * CHOOSEID is posted on the EventBus.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.SpanUtil;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Discription: 选择身份
 */
public class ChooseIdActivity extends BaseTitleActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Loaded in initData; supplies userId and sessionId for the request, and on success is updated
     * and persisted again.
     */
    private UserBean LoginBean;
    /**
     * Set only in onCheckedChanged, to the value of ID_EXHIBITOR or ID_VISITOR; submit branches on
     * it.
     */
    public String identityType;//判定用户选择的身份
    private RadioButton mRadio2;
    private RadioButton mRadio1;
    private RadioGroup mRadioLayout;
    private Button mBtnSubmit;
    private EditText mEtReferee;

    /**
     * These strings are sent to the server as identityType; submit compares case-insensitively
     * against ID_VISITOR only.
     */
    public static final String ID_EXHIBITOR = "exhibitor";
    public static final String ID_VISITOR = "visitor";

    @Override
    protected void initBodyUI() {
        mBtnSubmit = findViewById(R.id.acty_choose_id_btn_submit);
        mRadio1 = findViewById(R.id.radio1);
        mRadio2 = findViewById(R.id.radio2);
        mRadioLayout = findViewById(R.id.radio_layout);
        mEtReferee = findViewById(R.id.et_referee);
        mBtnSubmit.setOnClickListener(this);
        // The listener must be in place before initData checks radio1, so that the check fires it.
        mRadioLayout.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        // Registration is paired with the unregister in onDestroy and is what lets ChooseidTag
        // receive CHOOSEID events.
        EventBus.getDefault().register(this);
        LoginBean = ReedlgsApplication.getUserInfoBean(this);
        // Checking the button fires onCheckedChanged, so identityType becomes "exhibitor" and the
        // title shows (1/2) before the user can submit.
        mRadio1.setChecked(true);//默认是出展商
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_choose_id;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acty_choose_id_btn_submit:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        String referee = mEtReferee.getText().toString();
        // Visitors change identity on the server right away; any other value goes on to
        // AuthcodeActivity with the referee. With no stored user, tapping submit as a visitor does
        // nothing.
        if (identityType.equalsIgnoreCase(ID_VISITOR)) {
            if (LoginBean != null) {
                requestModifyIdentity(LoginBean.getUserId(), LoginBean.getSessionId(), identityType, referee);
            }
        } else {
            Intent intent = new Intent(this, AuthcodeActivity.class);
            intent.putExtra("referee", referee);
            intent.putExtra("extra", 0);
            startActivity(intent);
        }
    }


    /**
     * 修改身份
     *
     * @param userId
     * @param sessionId
     * @param ident
     * @param referree
     */
    private void requestModifyIdentity(String userId, String sessionId, final String ident, String referree) {
        // Both the error and response callbacks dismiss this dialog.
        showLoadingDialog("");
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("sessionId", sessionId);
        map.put("identityType", ident);
        // From submit the value comes from toString() and is never null, so an empty referee is
        // still sent as an empty recommender.
        if (referree != null)
            map.put("recommender", referree);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/modifyIdentity.do").params(map)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(BaseResp3 userBean2) {
                        dismissLoadingDialog();
                        // On success, the in-memory bean and its serialized copy under "UserInfo"
                        // both get the new identity, then MainActivity opens and this screen
                        // finishes so Back does not return here.
                        if (HttpAPI2.isSuccess(userBean2)) {
                            LoginBean.setIdentityType(ident);
                            Sp.putString(getApplicationContext(), "UserInfo", ObjectSerializer.serialize(LoginBean));
                            Intent intent = new Intent(ChooseIdActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // On failure the server's description is shown and the screen stays
                            // open for another try.
                            showShortToast(userBean2.getResultDesc());
                        }
                    }
                });
    }

    /**
     * Any event posted with tag CHOOSEID closes this screen; the boolean payload is ignored.
     */
    @Subscriber(tag = "CHOOSEID")
    private void ChooseidTag(boolean setid) {
        finish();
    }

    /**
     * 身份选择监听
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The step counter reflects the flow: exhibitor still has the AuthcodeActivity step,
        // giving (1/2), while visitor ends here, giving (1/1). The suffix is sized at 13dp.
        switch (checkedId) {
            case R.id.radio1://出展商
                identityType = "exhibitor";
                setTitleText(new SpanUtil()
                        .append(getResources().getString(R.string.choose_id))
                        .append("(1/2)")
                        .setFontSize(DeviceUtil.dp2px(getApplicationContext(), 13))
                        .create());
                break;
            case R.id.radio2://参观商
                identityType = "visitor";
                setTitleText(new SpanUtil()
                        .append(getResources().getString(R.string.choose_id))
                        .append("(1/1)")
                        .setFontSize(DeviceUtil.dp2px(getApplicationContext(), 13))
                        .create());
                break;
        }
    }
}
