/*
 * Settings screen whose rows and actions depend on whether a user is logged in. initData reads the
 * cached user and shows or hides the logout, privacy, unbind and reset-code rows. It reruns when
 * the "BIND_COMPANY" or "unbind_wechat" events arrive, which works because initBodyUI registers
 * with EventBus and onDestroy unregisters. Cache clearing goes from the click to BackgroundHandler
 * on a worker looper, then to UIHandler for the success toast. The privacy switch, version check
 * and logout each fire their own request, and the privacy switch rolls back on error.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.suke.widget.SwitchButton;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;
import com.obvetor.reedlgs.common.widget.dialog.MyBindCompanySelectDialog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.NewVersionResp;
import com.obvetor.reedlgsapp.common.utils.android.DataCleanManager;
import com.obvetor.reedlgsapp.common.utils.android.app.AppUtil;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.bean.db.ScanHistory;
import com.obvetor.reslib.common.bean.db.WebBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.db.SQLiteHelper;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.pellator.oklib.callback.JsonBeanCallBack2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class SettingActivity extends BaseTitleActivity implements View.OnClickListener {
    private LinearLayout mExhibitorLayout, mResetAuthcode, mBindInfo, mLanguage, mAbout, mClearcache, mUpdate, mExitLogin, mUnbindWX;
    private TextView mAuthNum;
    private UserBean userBean;
    /**
     * Set true in initData when the user's identity matches SetcodeActivity.ID_EXHIBITOR;
     * isExhibitor reads it to show or hide the reset-code row and its divider.
     */
    private boolean isAXON;//标记是否参展身份

    /**
     * Both handlers are created at the end of initData, so a clear-cache click can only be handled
     * after initData has run.
     */
    private UIHandler mUIHandler;
    private BackgroundHandler mBackgroundHandler;
    private TextView mCode;
    /**
     * The user's bound companies, kept so the reset-code click can offer them in the selection
     * dialog; it stays null when the user has none.
     */
    private ArrayList<UserBean.CompanyproFile> CompanyproFile;
    private Dialog Dialog;
    private View viewtemp;

    private LinearLayout mLlPrivacySwitch;
    private SwitchButton mSwitchButton;


    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.settings));
        mExhibitorLayout = (LinearLayout) findViewById(R.id.setting_exhibitor_layout);
        mAuthNum = (TextView) findViewById(R.id.setting_auth_num);
        mResetAuthcode = (LinearLayout) findViewById(R.id.layout_reset_authcode);
        mBindInfo = (LinearLayout) findViewById(R.id.setting_bind_info);
        mUnbindWX = (LinearLayout) findViewById(R.id.layout_unbind_weixin);
        mLanguage = (LinearLayout) findViewById(R.id.layout_language);
        mAbout = (LinearLayout) findViewById(R.id.layout_about);
        mClearcache = (LinearLayout) findViewById(R.id.layout_clearcache);
        mUpdate = (LinearLayout) findViewById(R.id.layout_update);
        mExitLogin = (LinearLayout) findViewById(R.id.layout_exit_login);
        mCode = (TextView) findViewById(R.id.setting_update_code);

        //隐私开关
        EventBus.getDefault().register(this);
        mSwitchButton = findViewById(R.id.switch_button);
        mLlPrivacySwitch = findViewById(R.id.layout_privacy_switch);

        mCode.setText(AppUtil.getAppVersionName(this));

        mResetAuthcode.setOnClickListener(this);
        mBindInfo.setOnClickListener(this);
        mLanguage.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        mClearcache.setOnClickListener(this);
        mUpdate.setOnClickListener(this);
        mExitLogin.setOnClickListener(this);
        mUnbindWX.setOnClickListener(this);

        // Each change sends the new state to the server; on a network error the callback puts the
        // switch back to the stored value.
        mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, final boolean isChecked) {
                UMengHelper.eventOnlyStatistic(SettingActivity.this, "my-setting-privacypolicy"); //友盟统计
                requestSwitchPrivacy(isChecked);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // Also called from both event subscribers, so everything below must stay safe to repeat;
        // the handlers are recreated on each call.
        userBean = ReedlgsApplication.getUserInfoBean(this);
        if (userBean != null) {
            mExitLogin.setVisibility(View.VISIBLE);
            mLlPrivacySwitch.setVisibility(View.VISIBLE);
            findView(R.id.privacy_line).setVisibility(View.VISIBLE);
            mLlPrivacySwitch.setVisibility(View.VISIBLE);
            findViewById(R.id.privacy_line).setVisibility(View.VISIBLE);
            // Example: an identity of "axon" also matches, because the comparison ignores case.
            if (userBean.getIdentityType().equalsIgnoreCase(SetcodeActivity.ID_EXHIBITOR)) {
                isAXON = true;
            }

            // The assignment keeps the list for the dialog; with three bindings the label reads
            // "binding events：3", and with no list the label keeps its previous text.
            if ((CompanyproFile = userBean.getCompanyprofileList()) != null) {
                mAuthNum.setText(getResources().getString(R.string.binding_events) + "：" + CompanyproFile.size());
            }
            // The unbind row and its divider appear only when the user has a non-empty openid.
            if (userBean.getOpenid() == null || "".equals(userBean.getOpenid())) {
                mUnbindWX.setVisibility(View.GONE);
                findView(R.id.line_unbind_wx).setVisibility(View.GONE);
            } else {
                mUnbindWX.setVisibility(View.VISIBLE);
                findView(R.id.line_unbind_wx).setVisibility(View.VISIBLE);
            }
            // The switch starts from the stored privacy value, so it reflects what the server last
            // accepted.
            mSwitchButton.setChecked(userBean.isPrivacy());

        } else {
            // Logged out: logout, privacy, unbind and the reset-code divider are all hidden.
            mExitLogin.setVisibility(View.GONE);
            mLlPrivacySwitch.setVisibility(View.GONE);
            mUnbindWX.setVisibility(View.GONE);
            mLlPrivacySwitch.setVisibility(View.GONE);
            findViewById(R.id.privacy_line).setVisibility(View.GONE);
            findView(R.id.line_unbind_wx).setVisibility(View.GONE);
            findView(R.id.privacy_line).setVisibility(View.GONE);
            findView(R.id.line_reset_authcode_line).setVisibility(View.GONE);
        }

        // Runs after both branches, so the reset-code row follows isAXON whether or not a user was
        // loaded.
        isExhibitor();
        mBackgroundHandler = new BackgroundHandler(getWorkLooper());
        mUIHandler = new UIHandler();
    }

    private void isExhibitor() {
        if (isAXON) {
            mResetAuthcode.setVisibility(View.VISIBLE);
            findView(R.id.line_reset_authcode_line).setVisibility(View.VISIBLE);
        } else {
            mResetAuthcode.setVisibility(View.GONE);
            findView(R.id.line_reset_authcode_line).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_reset_authcode:
                // The reset flow needs a user with an id; otherwise a long toast asks the user to
                // log in.
                if (userBean == null || userBean.getUserId() == null) {
                    Toast.makeText(this, "请登录", Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog lists the bound companies, and a selection leads to resetAuthcode for
                // that company.
                showCompanySelect(CompanyproFile);
                break;
            case R.id.dismiss:
                Dialog.dismiss();
                break;
            case R.id.setting_bind_info:
                bindInfo();
                break;
            case R.id.layout_language:
                UMengHelper.eventOnlyStatistic(this, "my-setting-language");
                changeLanguage();
                break;
            case R.id.layout_about:
                UMengHelper.eventOnlyStatistic(this, "my-setting-about");
                about();
                break;
            case R.id.layout_clearcache:
                // Clearing is posted to the worker looper so the file and database work stays off
                // the UI thread.
                mBackgroundHandler.sendEmptyMessage(BackgroundHandler.CLEAR_CACHA);
                break;
            case R.id.layout_update:
                UMengHelper.eventOnlyStatistic(this, "my-setting-update");
                update();
                break;
            case R.id.layout_exit_login:
                UMengHelper.eventOnlyStatistic(this, "my-setting-logout");
                exitLogin();
                break;
            case R.id.layout_unbind_weixin:
                startActivity(new Intent(this, UnbindWXActivity.class));
                break;
            default:
                break;
        }
    }

    private void resetAuthcode(UserBean.CompanyproFile company) {
        Intent intent = new Intent(this, ResetAuthCodeActivity.class);
        // The chosen company travels under the key "Company"; the putExtra overload this compiles
        // against requires it to be Serializable or Parcelable.
        intent.putExtra("Company", company);
        startActivity(intent);
    }

    private void bindInfo() {
        // Opens the add-exhibition screen through the ARouter path "/com/AddExhibition".
        ARouter.getInstance().build("/com/AddExhibition").navigation();
    }

    private void changeLanguage() {
        startActivity(new Intent(this, LanguageSwitchActivity.class));
    }

    private void about() {
        startActivity(new Intent(this, AboutReedConnectActivity.class));
    }

    /**
     * Called only from BackgroundHandler, so it runs on the worker looper; it deletes two image
     * cache directories, then clears database rows.
     */
    private void clearCache() {
        //清理缓存的文件
        DataCleanManager.cleanApplicationData(this,
                Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/ImageLoader",
                getCacheDir().getAbsolutePath() + "/image_manager_disk_cache");
        //清理缓存的数据库数据
        Class<?>[] clearArr = new Class[]{ScanHistory.class};
        // ScanHistory rows go through clearData, while these classes go through cacelCollect.
        Class<?>[] cacelCollectArr = new Class[]{News.class, CompanyProfile.class, WebBean.class, Product.class, EventEdition.class};
        SQLiteHelper.clearData(clearArr);
        SQLiteHelper.cacelCollect(cacelCollectArr);
    }

    private void update() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "0");
        // Sends type "0" and the installed version code as a string, for example "42" for version
        // code 42.
        map.put("versionNo", String.valueOf(com.obvetor.base.utils.AppUtil.getAppVersionCode(this)));
        HttpAPI2.get(HttpAPI.HOST_URL_APP, "api/v5/version/getNewVersion")
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<NewVersionResp>() {
                    @Override
                    public void onResponse(NewVersionResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            NewVersionResp.ResultList resultList = response.getResultList();
                            // A non-null path is opened with ACTION_VIEW; a null path shows "no
                            // update". An unsuccessful reply or a network error shows nothing.
                            if (resultList.getPath() != null) {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(resultList.getPath()));
                                startActivity(intent);
                            } else {
                                ToastUtils.showLongMsg(SettingActivity.this, getString(R.string.no_update));
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                    }
                });

    }

    /**
     * The token is read from userBean while the request is built, before
     * ReedlgsApplication.exitLogin runs further down.
     */
    private void exitLogin() {
        showShortToast(getResources().getString(R.string.login_out));
        HttpAPI2.post(HttpAPI.LIVE, "api/v6/live/logout")
                .headers(java.util.Collections.singletonMap("token", userBean.getToken())) // exitLogin below clears the user before the request goes out
                .builder()
                .asyn(new JsonBeanCallBack2<BaseResp4<String>>() {
                    @Override
                    public void onResponse(BaseResp4<String> response) {
                        FLog.i("loginOut success");
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        FLog.i(e.getMessage());
                    }
                });
        // Local logout runs right after the request is queued, without waiting for its reply; the
        // callbacks only log.
        ReedlgsApplication.exitLogin(this);
        UMengHelper.wxExit(this, null);
    }

    /**
     * Static launcher, so callers only need a Context to open this screen.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 展示公司的选择
     */
    private void showCompanySelect(ArrayList<UserBean.CompanyproFile> companyNameList) {


        MyBindCompanySelectDialog dialog = new MyBindCompanySelectDialog(SettingActivity.this, companyNameList);
        dialog.setOnCompanySelectedListener(new MyBindCompanySelectDialog.OnCompanySelectedListener() {
            @Override
            public void onSelectedCompany(Dialog dialog, UserBean.CompanyproFile companyName) {
                // Opens the reset screen for the picked company, then closes the dialog.
                resetAuthcode(companyName);
                dialog.dismiss();
            }

            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 通知刷新UI
     */

    @Subscriber(tag = "BIND_COMPANY")
    private void MeTag(boolean aBoolean) {
        // Triggered by the "BIND_COMPANY" post from SetcodeActivity; reloading refreshes the
        // binding count and exhibitor row.
        initData();
    }

    //解绑微信的通知更新
    @Subscriber(tag = "unbind_wechat")
    private void unbindWechat(boolean aBoolean) {
        // Triggered by the "unbind_wechat" event; reloading hides the unbind row once the openid
        // is gone.
        initData();
    }


    private void requestSwitchPrivacy(final boolean isOpen) {
        // isOpen is sent as the text "true" or "false".
        Map params = new HashMap();
        params.put("userId", userBean.getUserId());
        params.put("sessionId", userBean.getSessionId());
        params.put("isOpen", isOpen + "");
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/v4/isSwitchPrivacy")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<BaseResp3>() {
                    @Override
                    public void onResponse(BaseResp3 response) {
                        if (HttpAPI2.isSuccess(response)) {
                            // Only a successful reply updates and saves the local user, so
                            // isPrivacy keeps the last value the server accepted.
                            userBean.setPrivacy(isOpen);
                            ReedlgsApplication.updateUserInfo(userBean);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        showShortToast(e.getMessage());
                        // Rolls the switch back to the saved value after a failed request.
                        mSwitchButton.setChecked(userBean.isPrivacy());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are also forwarded to UMengHelper after the default handling.
        UMengHelper.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Bound to the looper passed in from getWorkLooper, so handleMessage runs off the main thread.
     */
    private class BackgroundHandler extends Handler {
        public static final int CLEAR_CACHA = 1;

        public BackgroundHandler(Looper workLooper) {
            super(workLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clearing finishes before the success message is sent, so the toast only appears
            // after the work is done.
            if (msg.what == CLEAR_CACHA) {
                clearCache();
                mUIHandler.sendEmptyMessage(UIHandler.CLEAR_SUCCESS);
            }
        }
    }

    /**
     * Uses the no-argument Handler constructor, which binds to the looper of the thread that
     * creates it in initData.
     */
    private class UIHandler extends Handler {
        public static final int CLEAR_SUCCESS = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CLEAR_SUCCESS) {
                // Shown on UIHandler's looper, after BackgroundHandler has finished clearCache.
                showShortToast(getResources().getString(R.string.clear_cache_success));
            }
        }
    }
}
