/*
 * Scans QR codes with the camera and either binds a passcode card to the logged-in user or shows
 * the raw scanned text. initBodyUI wires the views and requests camera and storage permission; a
 * grant starts spotting and a denial closes the screen. onResume and onPause start and stop the
 * camera around each visible period. A decoded code that carries the bindPasscodeCard marker goes
 * through bindVip and requestPasscode to the server, and a successful reply updates the shared
 * user bean, saves it and notifies listeners; any other code opens ScanResultActivity. The
 * flashlight state lives in isLight, which only light() changes.
 */
package com.obvetor.reedlgsapp.module.scan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.PasscodeResp;
import com.obvetor.reedlgsapp.common.widget.dialog.BindDialog;
import com.obvetor.reedlgsapp.common.widget.dialog.CodeDialog;
import com.obvetor.reedlgsapp.module.main.me.login.AuthcodeActivity;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class QrcodeScanPwdCardActivity extends BaseTitleActivity implements QRCodeView.Delegate, View.OnClickListener {

    /**
     * User loaded in initData; null means nobody is logged in, which decides whether a bind code
     * is acted on or answered with a login prompt.
     */
    private UserBean loginbean;
    private BindDialog bindDialog;
    private TextView mLightText;
    private ImageView mLight;
    private TextView mCode;
    /**
     * Mirrors whether the flashlight is on; light() reads it to choose between open and close, and
     * onPause uses it to switch the light off.
     */
    private boolean isLight = false;
    /**
     * Set in initBodyUI from the ZXingView in the layout; every camera, spotting and flashlight
     * call goes through it.
     */
    private QRCodeView mQRCodeView;

    @Override
    public void updateTitleUI() {
        super.updateTitleUI();
        // The title bar gets a close icon with 7dp padding and black title and right text on a
        // white bar, over a transparent frame.
        setImmerse(false);
        setLeftIcon(getDrawable(R.drawable.a_icon_czxx_close));
        setLeftIconPadding(DeviceUtil.dp2px(this, 7.0F));
        setTitleTextColor(getResources().getColor(R.color.black_000000));
        setRightTextColor(getResources().getColor(R.color.black_000000));
        setTitleBackground(getResources().getColor(R.color.white));
        setFrameBackground(getResources().getColor(R.color.transparent_00000000));
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_scan_pwdcard;
    }

    @Override
    protected void initBodyUI() {
        // Created during setup because bindVip and the request callbacks use bindDialog without a
        // null check.
        bindDialog = new BindDialog(this);
        setTitleText(getResources().getString(R.string.scan_pwd_title));
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mLightText = (TextView) findViewById(R.id.light_text);
        mLight = (ImageView) findViewById(R.id.light);
        LinearLayout lightLayout = (LinearLayout) findViewById(R.id.light_layout);

        mCode = (TextView) findViewById(R.id.code);
        lightLayout.setOnClickListener(this);
        // The delegate receives onScanQRCodeSuccess and onScanQRCodeOpenCameraError from the scan
        // view.
        mQRCodeView.setDelegate(this);
        mCode.setOnClickListener(this);
        // Permission is requested during setup; spotting begins in the grant callback and a denial
        // finishes the screen.
        permission();
    }

    @Override
    protected void initData() {
        loginbean = ReedlgsApplication.getUserInfoBean(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera is restarted each time the screen becomes visible, because onPause stops it;
        // startSpotAndShowRect begins decoding with the scan frame drawn.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mQRCodeView.stopCamera();
        // If the light is on, light() closes it and resets isLight and the icon, so the screen
        // returns with the light off and the UI in agreement.
        if (isLight) {
            light();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The scan view releases its resources before the activity is torn down.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    /**
     * Routes a decoded string three ways: a bind code with a logged-in user is split into URL
     * parameters and bound; a bind code without a user only shows the please_login toast; anything
     * else opens ScanResultActivity with the raw text under the extra key ScanResult, which that
     * screen reads back.
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        //bindPasscodeCard?scanToLite=1&passcode=
        if(loginbean!=null&&result.contains("bindPasscodeCard?scanToLite=1&passcode=")&&result.contains("scanToLite=")&&result.contains("passcode="))
        {
            // The two values are then read from the split map by their query keys, scanToLite and
            // passcode.
            Map<String, String> params = StringUtil.urlSplit(result);
            String scanToLite= params.get("scanToLite");
            String passcode= params.get("passcode");
            bindVip(scanToLite,passcode);
        }else if(loginbean==null&&result.contains("bindPasscodeCard?scanToLite=1&passcode=")){
            showLongToast(getString(R.string.please_login));
        }
        else {
            Intent intent = new Intent(this, ScanResultActivity.class);
            intent.putExtra("ScanResult", result);
            startActivity(intent);
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logs the camera failure; the user sees no message.
        FLog.json("打开相机出错");
    }

    /**
     * light_layout toggles the flashlight; code opens AuthcodeActivity with the int extra "extra"
     * set to 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.light_layout:
                light();
                break;
            case R.id.code:
                Intent i = new Intent();
                i.setClass(this, AuthcodeActivity.class);
                i.putExtra("extra",1);
                startActivity(i);
                break;
        }
    }

    /**
     * Flips the flashlight and isLight together; the icon shows flashoff while the light is on and
     * flash while it is off, and the label gets the same string in both states.
     */
    private void light() {
        if (!isLight) {
            mQRCodeView.openFlashlight();
            mLightText.setText(R.string.light);
            isLight = true;
            mLight.setImageResource(R.drawable.icon_scan_flashoff);
        } else {
            mQRCodeView.closeFlashlight();
            mLightText.setText(getString(R.string.light));
            isLight = false;
            mLight.setImageResource(R.drawable.icon_scan_flash);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the scanner only when a child started with RequestCode.SCAN returns
        // ResultCode.SCAN; any other result leaves it open.
        if (requestCode == RequestCode.SCAN && resultCode == ResultCode.SCAN) {
            finish();
        }
    }
    /**
     * 绑定密码卡
     **/
    private void bindVip(String scanToLite,String passcode) {
        // The dialog shows its loading state first; the request callbacks later call showResult on
        // the same dialog.
        bindDialog.loading(getString(R.string.bind_password_card));
        // Reads the user and session ids from loginbean, so it must be non-null; the scan path
        // checks this before calling.
        requestPasscode(passcode,loginbean.getUserId(), loginbean.getSessionId());
    }
    private void requestPasscode(String passcode,String userId,String sessionId) {
        // Form fields posted to api/bindingPasscode.do on HttpAPI.HOST_URL_APP; isService is
        // always 1.
        Map<String,String> params = new HashMap<>();
        params.put("userId",userId);
        params.put("sessionId",sessionId);
        params.put("passCode",passcode);
        params.put("isService","1");
        // The call is asynchronous, so the callbacks below run later with the outcome.
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/bindingPasscode.do").params(params).builder()
                .asyn(new InvalidUserCallBack<PasscodeResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a request failure the exception message is shown in the bind dialog.
                        bindDialog.showResult(e.getMessage());
                    }

                    @Override
                    public void onResponse(PasscodeResp resp) {
                        dismissLoadingDialog();
                        // HttpAPI2.isSuccess decides between updating the local user and only
                        // showing the server's result description.
                        if (HttpAPI2.isSuccess(resp)) {
                            // A successful bind marks the user with identity type AXON and records
                            // the returned company as a new profile.
                            loginbean.setIdentityType("AXON");
                            PasscodeResp.ResultList result = resp.getResultList();
                            UserBean.CompanyproFile com = new UserBean.CompanyproFile();
                            com.setPasscode(result.getPasscode());
                            com.setSessionId(loginbean.getSessionId());
                            com.setUserId(loginbean.getUserId());
                            com.setCompanyName(result.getCompanyName());
                            com.setCompanyProfileId(result.getCompanyProfileId());
                            com.setCompanyRef(result.getCompanyRef());
                            com.setCreated(result.getCreated());
                            com.setEventEditionId(result.getEventEditionId());
                            // A null profile list is replaced by a new list holding just this
                            // profile; otherwise the profile is appended, even if one with the
                            // same passcode is already there.
                            if (loginbean.getCompanyprofileList() == null) {
                                ArrayList<UserBean.CompanyproFile> companyproFiles = new ArrayList<>();
                                companyproFiles.add(com);
                                loginbean.setCompanyprofileList(companyproFiles);
                            } else {
                                loginbean.getCompanyprofileList().add(com);
                            }
                            // The updated user is serialized and stored under UserInfo, so the
                            // change outlasts this screen.
                            Sp.putString(getApplicationContext(), "UserInfo", ObjectSerializer.serialize(loginbean));
                            // Subscribers to the BIND_COMPANY tag receive true; BehaviorManager
                            // then gets report code 1029 with the user and event edition ids.
                            EventBus.getDefault().post(true, "BIND_COMPANY");
                            BehaviorManager.getInstance().behaviorReport(QrcodeScanPwdCardActivity.this, 1029,
                                    loginbean.getUserId(), result.getEventEditionId(), "");
                            bindDialog.showResult(resp.getResultDesc());
                        } else {
                            bindDialog.showResult(resp.getResultDesc());
                        }
                    }
                });
    }
    /**
     * Asks for a code in a CodeDialog; a non-empty entry is bound with an empty scanToLite, and an
     * empty one shows the please_passcode toast.
     */
    private void ShowCode() {
        CodeDialog dialog = new CodeDialog(this);
        dialog.setText(getString(R.string.please_enter_authcode), getString(R.string.please_enter_authcode));
        dialog.setCodeListener(new CodeDialog.CodeListener() {
            @Override
            public void comfirm(String role, Dialog dialog1) {
                dialog1.dismiss();
                if (!StringUtil.isEmpty(role)) {
                    bindVip("",role);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_passcode), Toast.LENGTH_LONG).show();
                }

            }
        });
        dialog.show();
    }
    /**
     * Acp requests storage and camera permission together; onGranted starts spotting, and
     * onDenied, which receives the refused permissions, finishes the activity.
     */
    public void permission() {
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA).build(),
                new AcpListener() {
                    @Override
                    public void onGranted() {
                        mQRCodeView.startSpot();
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        finish();
                    }
                });

    }
}
