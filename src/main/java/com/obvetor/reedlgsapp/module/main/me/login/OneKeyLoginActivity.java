/*
 * Runs a one-key login screen: it animates in, shows a tappable agreement line, and starts carrier
 * authentication when the login button is pressed. The login chain runs requestLogin, then
 * requestGetEventCodeAndCategory, then imLogin. It ends either in a circular reveal that opens
 * MainActivity or in ChooseIdActivity when no identity is chosen yet. Every failure step closes
 * the loading dialog and calls loginErr to restore the login button. The finishEnter flag links
 * the enter animation, the back key and the exit animation, so exit can start only once per
 * completed entry.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.PreLoginListener;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.obvetor.base.app.AppManager;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.SpanUtil;
import com.obvetor.base.utils.anim.easy.EasyTransition;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;
import com.obvetor.jiguanglib.JVerificationHelper;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GetUserEventCodeAndCategoryResponse;
import com.obvetor.reedlgsapp.common.im.IMClientManger;
import com.obvetor.reslib.common.bean.LoginBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.syn.CollectedManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.widget.NbButton;
import com.obvetor.reslib.framework.base.BaseActivity;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.pellator.uplib.Cpa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * The activity is its own click listener, so onClick tells the skip text, the back icon and the
 * login button apart by view id.
 */
public class OneKeyLoginActivity extends BaseActivity implements View.OnClickListener {
    private TextView mActyLoginTvSkip;
    private TextView mTvPhone;
    private View mVPhoneLine;
    private NbButton mSbtnOnkeyLogin;
    private TextView mTvHint;
    private EditText mEtPhone;
    private ImageView mIvBack;
    /**
     * Starts false, so onBackPressed ignores the back key until the enter transition has ended. It
     * is set true in that transition's end callback and cleared again when the exit animation
     * begins.
     */
    private boolean finishEnter;

    @Override
    protected int setContentViewId() {
        // The layout must contain every id looked up in initUI, initOtherViews, startBackAnim and
        // gotoNew, or findViewById returns null and the calls on it throw.
        return R.layout.activity_one_key_login;
    }

    @Override
    protected void initUI() {
        // Pre-login starts before any view is bound, with a timeout argument of 10000. Its result
        // code and content are not acted on here.
        JVerificationHelper.preLogin(this, 10000, new PreLoginListener() {
            @Override
            public void onResult(int code, String content) {

            }
        });
        mActyLoginTvSkip = (TextView) findViewById(R.id.acty_login_tv_skip);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mVPhoneLine = findViewById(R.id.v_phone_line);
        mSbtnOnkeyLogin = (NbButton) findViewById(R.id.sbtn_onkey_login);
        mTvHint = (TextView) findViewById(R.id.tv_protocol);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        // A TextView passes taps to ClickableSpan only when LinkMovementMethod is set; the
        // transparent highlight stops the tapped link from flashing a coloured background.
        mTvHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHint.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mIvBack = (ImageView) findViewById(R.id.iv_left_icon);
        SpanUtil spanUtil = new SpanUtil();
        // Builds the lead-in text, the bracketed user agreement title, an optional line break,
        // "and", then the bracketed privacy title, with each setSpans call following the title it
        // makes clickable.
        spanUtil.append(getResources().getString(R.string.login_agreement_))
                .append("《" + getResources().getString(R.string.reedConnect_userAgreement) + "》").
                setSpans(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NormalWebActivity.actionStart(OneKeyLoginActivity.this,
                                HttpAPI.HOST_URL_APP + "agreement/userAgreement.html",
                                getResources().getString(R.string.reedConnect_userAgreement));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // super runs first so the paint keeps its other link defaults. Only the
                        // colour changes, to app_theme, and the underline is turned off.
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.app_theme));
                        ds.setUnderlineText(false);
                    }
                }).append(Locale.SIMPLIFIED_CHINESE.getLanguage().equals(LanguageHelper.getCurrentLanguage(this)) ? "\n" : "")
                .append(getResources().getString(R.string.and))
                .append("《" + getResources().getString(R.string.reedconnect_privacy_agreement) + "》")
                .setSpans(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        NormalWebActivity.actionStart(OneKeyLoginActivity.this,
                                "https://privacy.reedexpo.com/zh-zh.html",
                                getResources().getString(R.string.reedconnect_privacy_agreement));
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.app_theme));
                        ds.setUnderlineText(false);
                    }
                });
        mTvHint.setText(spanUtil.create());
        mIvBack.setOnClickListener(this);
        mSbtnOnkeyLogin.setOnClickListener(this);
        mActyLoginTvSkip.setOnClickListener(this);
        // After a 500 ms decelerating enter transition, the end callback sets finishEnter before
        // revealing the other views, so a back press is honoured as soon as they start to appear.
        EasyTransition.enter(this, 500L, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                finishEnter = true;
                initOtherViews();
            }
        });
    }

    private void initOtherViews() {
        // The back icon starts invisible to the eye and 30 px to the right, then fades in and
        // slides into place over 300 ms.
        mIvBack.setVisibility(View.VISIBLE);
        mIvBack.setAlpha(0);
        mIvBack.setTranslationX(30F);
        mIvBack.animate().setDuration(300L).alpha(1f).translationX(0);

        View layout = findViewById(R.id.layout_input_phone);
        // The phone input block does the same from 30 px above, so both views arrive together.
        layout.setVisibility(View.VISIBLE);
        layout.setAlpha(0);
        layout.setTranslationY(-30F);
        layout.animate().setDuration(300L).alpha(1f).translationY(0);

    }

    @Override
    public void onBackPressed() {
        // Clearing the flag before the animation starts makes repeated back presses during the
        // exit do nothing. The default back behaviour is never called; the exit transition closes
        // the screen instead.
        if (finishEnter) {
            finishEnter = false;
            // 执行渐变动画
            startBackAnim();
        }
    }

    private void startBackAnim() {
        // The exit reverses the entry: the icon slides 30 px left and the input block slides 30 px
        // up while both fade out over 200 ms.
        mIvBack.animate().setDuration(200L).alpha(0f).translationX(-30F);
        View layout = findViewById(R.id.layout_input_phone);
        // EasyTransition.exit runs only when the input block's fade ends, so the 400 ms exit
        // follows the fade instead of overlapping it.
        layout.animate().setDuration(200L).alpha(0f).translationY(-30F).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                EasyTransition.exit(OneKeyLoginActivity.this, 400L, new DecelerateInterpolator());
            }
        });
        mSbtnOnkeyLogin.setText(getResources().getString(R.string.login));
    }

    @Override
    public void onClick(View v) {
        // The back icon goes through onBackPressed so it shares the finishEnter gate with the
        // hardware back key.
        int id = v.getId();
        if (id == R.id.acty_login_tv_skip) {
            skip();
        } else if (id == R.id.iv_left_icon) {
            onBackPressed();
        } else if (id == R.id.sbtn_onkey_login) {
            phontVerify(mEtPhone.getText().toString());
        }
    }

    private void phontVerify(String phone) {
        // startAnim switches the button to its loading animation before authentication starts;
        // loginErr later restores it with regainBackground.
        mSbtnOnkeyLogin.startAnim();
        JVerificationHelper.loginAuth(this, new VerifyListener() {
            @Override
            public void onResult(final int code, final String content, String operator) {

            }
        });
    }

    private void loginErr() {
        // Restores the button with the local-number login label. It is called on every error
        // branch of the chain and also after ChooseIdActivity is opened.
        mSbtnOnkeyLogin.regainBackground(getString(R.string.local_number_login));
    }

    private void toast(String content) {

        // Posting to the main looper lets this be called from a background callback; the dialog is
        // closed before the message appears.
        Handler mHandler = new Handler(getMainLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
                ToastUtils.showShortMsg(OneKeyLoginActivity.this, content);
            }
        });
    }

    private void requestLogin(String phone, String verificationCode, String areaCode, String requestId, int loginType,
                              final String openId, final String uid, final String nickname, final String headimgurl) {
        // The dialog stays open across all three chained requests. Only a failure branch, the
        // bind-phone branch or the end of imLogin closes it.
        showLoadingDialog("");

        Map<String, String> params = new HashMap<>();
        // loginType 0 sends phone, area code, request id and verification code; 1 sends only the
        // phone; 2 sends only openid. Any other value sends loginType alone.
        params.put("loginType", "" + loginType);

        if (loginType == 0) {
            params.put("phone", phone);
            params.put("areaCode", areaCode);
            params.put("requestId", requestId);
            params.put("verificationCode", verificationCode);
        } else if (loginType == 1) {
            params.put("phone", phone);
        } else if (loginType == 2) {
            params.put("openid", openId);
        }

        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/v4/login").params(params).builder().asyn(new InvalidUserCallBack<LoginBean>() {
            @Override
            public void onError(Call call, Exception exception) {
                dismissLoadingDialog();
                // The error text comes straight from the exception message and is shown with the
                // application context.
                ToastUtils.showShortMsg(getApplication(), exception.getMessage());
                loginErr();
            }

            @Override
            public void onResponse(LoginBean loginBean) {
                if (HttpAPI2.isSuccess(loginBean)) {
                    UserBean userBean = loginBean.getResultList();
                    ArrayList<UserBean.CompanyproFile> companyprofileList = userBean.getCompanyprofileList();
                    // A non-empty company profile list is replaced by a new ArrayList holding the
                    // same elements; a null or empty list is left as it is.
                    if (companyprofileList != null && companyprofileList.size() > 0) {
                        ArrayList<UserBean.CompanyproFile> list = new ArrayList<>();
                        list.addAll(companyprofileList);
                        userBean.setCompanyprofileList(list);
                    }
                    userBean.getIdentityType();

                    requestGetEventCodeAndCategory(userBean);

                } else if ("NOBIND".equalsIgnoreCase(loginBean.getResult())
                        || "NOREGISTER".equalsIgnoreCase(loginBean.getResult())) {
                    // A NOBIND or NOREGISTER result, matched ignoring case, opens
                    // BindPhoneActivity with the open id, uid, nickname and avatar URL passed into
                    // requestLogin.
                    dismissLoadingDialog();
                    BindPhoneActivity.actionStart(OneKeyLoginActivity.this, openId, uid, nickname, headimgurl);
                } else {
                    // Any other non-success result restores the button, closes the dialog and
                    // shows the server's resultDesc as a long toast.
                    loginErr();
                    dismissLoadingDialog();
                    Toast.makeText(OneKeyLoginActivity.this, loginBean.getResultDesc(), Toast.LENGTH_LONG).show();

                }

            }
        });
    }

    private void requestGetEventCodeAndCategory(final UserBean userBean) {
        Map<String, String> params = new HashMap<>();
        // The second request uses the user id and session id from the login response, so it can
        // only follow a successful login.
        params.put("userId", userBean.getUserId());
        params.put("sessionId", userBean.getSessionId());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getEventCodeAndCategory.do")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<GetUserEventCodeAndCategoryResponse>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        loginErr();
                    }

                    @Override
                    public void onResponse(GetUserEventCodeAndCategoryResponse data) {
                        if (HttpAPI2.isSuccess(data)) {
                            GetUserEventCodeAndCategoryResponse.ResultListBean resultListBean = data.getResultList();
                            List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShowcategoryListBean> categoryListBeans = resultListBean.getShowcategoryList();
                            List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShoweventListBean> eventListBeans = resultListBean.getShoweventList();
                            // Each state is 1 when its list is null or empty and 0 otherwise. For
                            // example, two categories and no events give categorystate 0 and
                            // eventstate 1, so only the category ids are stored on userBean.
                            boolean categoryLists = (categoryListBeans == null || categoryListBeans.size() == 0);
                            boolean eventLists = (eventListBeans == null || eventListBeans.size() == 0);
                            int categorystate = 1;
                            int eventstate = 1;

                            if (categoryLists) {
                                categorystate = 1;
                            } else {
                                categorystate = 0;
                            }
                            if (eventLists) {
                                eventstate = 1;
                            } else {
                                eventstate = 0;
                            }
                            if (categorystate == 0) {

                                ArrayList<String> cateLists = getCategoryList(categoryListBeans);
                                userBean.setCatogoryList(cateLists);
                            }
                            if (eventstate == 0) {
                                ArrayList<String> eventLists1 = getEventCodeList(eventListBeans);
                                userBean.setEvenCodeList(eventLists1);
                            }

                            // The last argument is true only when both lists are empty. The IM
                            // account and token come from the login response.
                            imLogin(userBean, userBean.getImAccount(), userBean.getImToken(), categorystate != 0 && eventstate != 0);
                        } else {
                            loginErr();
                            dismissLoadingDialog();

                            // The server's resultDesc is shown through BaseActivity's
                            // showShortToast after the button and dialog are reset.
                            showShortToast(data.getResultDesc());
                        }
                    }
                });
    }

    /**
     * 云信登录
     *
     * @param userBean
     * @param account
     * @param token
     * @param listsEmpty
     */
    private void imLogin(final UserBean userBean, String account, String token, final boolean listsEmpty) {
        // On success the dialog closes, and the user is stored with updateUserInfo before the
        // branch, so whichever screen follows can read it.
        IMClientManger.login(account, token, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                dismissLoadingDialog();
                FLog.d("IM登录成功");
                ReedlgsApplication.updateUserInfo(userBean);
                // An identity type of UNSELECTED, matched ignoring case, opens ChooseIdActivity
                // and leaves this screen open with its button restored. A null type falls to the
                // else branch here.
                if ("UNSELECTED".equalsIgnoreCase(userBean.getIdentityType())) {
                    Intent intent = new Intent(OneKeyLoginActivity.this, ChooseIdActivity.class);
                    startActivity(intent);
                    loginErr();
                } else {
                    // Otherwise the account is reported to NimUIKit, the reveal animation leads to
                    // MainActivity, and collected data is downloaded with the application context.
                    NimUIKit.loginSuccess(param.getAccount());
                    gotoNew();
                    CollectedManager.getInstance().collectedDownload(getApplicationContext());
                }

            }

            @Override
            public void onFailed(int code) {
                // On failure or exception the dialog is closed and loginErr restores the button.
                FLog.d("IM登录失败：" + code);
                dismissLoadingDialog();
                loginErr();
            }

            @Override
            public void onException(Throwable exception) {
                dismissLoadingDialog();
                FLog.e("IM登录异常：" + exception.getMessage());
                loginErr();
            }
        });
    }

    private void toNextActivity() {

        // Reads the stored user from the "UserInfo" entry. A null result or a null user id skips
        // all navigation.
        UserBean userBean = (UserBean) ObjectSerializer.deserialize(Sp.getString(getApplicationContext(), "UserInfo", ""));
        if (userBean != null && userBean.getUserId() != null) {
            Cpa.setUId(userBean.getUserId());
            String identityType = userBean.getIdentityType();
            // Unlike imLogin, a null identity type is treated like UNSELECTED here and opens
            // ChooseIdActivity.
            if (identityType == null || identityType.equalsIgnoreCase("UNSELECTED")) {
                Intent intent = new Intent(OneKeyLoginActivity.this, ChooseIdActivity.class);
                startActivity(intent);
            } else {
                // Every activity except LoginActivity is finished before MainActivity starts, and
                // then this one finishes itself.
                AppManager.getInstance().finishAllActivityExceptOne(LoginActivity.class);
                Intent intent = new Intent(OneKeyLoginActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * 跳过
     */
    private void skip() {
        // Skipping changes no login state; it only opens MainActivity and closes this screen.
        Intent intent = new Intent(OneKeyLoginActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private ArrayList<String> getCategoryList(List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShowcategoryListBean> categoryList) {
        ArrayList<String> lists = new ArrayList<>();
        // Maps each entry to its category id in list order. The caller passes only lists it has
        // already checked to be non-empty.
        for (GetUserEventCodeAndCategoryResponse.ResultListBean.ShowcategoryListBean showcategoryListBean : categoryList) {
            lists.add(showcategoryListBean.getCategoryId());
        }
        return lists;
    }

    private ArrayList<String> getEventCodeList(List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShoweventListBean> eventList) {
        ArrayList<String> lists = new ArrayList<>();
        // Maps each entry to its event code in list order, under the same non-empty rule as
        // getCategoryList.
        for (GetUserEventCodeAndCategoryResponse.ResultListBean.ShoweventListBean showeventListBean : eventList) {
            lists.add(showeventListBean.getEventCode());
        }
        return lists;
    }

    private void gotoNew() {
        mSbtnOnkeyLogin.gotoNew();

        // The reveal centre is the midpoint of the button's bounds in its parent. For example,
        // left 40 and right 680 give x 360, and top 1000 and bottom 1120 give y 1060.
        int x = (mSbtnOnkeyLogin.getLeft() + mSbtnOnkeyLogin.getRight()) / 2;
        int y = (mSbtnOnkeyLogin.getTop() + mSbtnOnkeyLogin.getBottom()) / 2;
        // ViewAnimationUtils.createCircularReveal exists only from Lollipop on, so older devices
        // skip the reveal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 扩张半径取屏幕高度
            int finalRadius = DeviceUtil.getScreenHeight(this);
            // 创建扩散动画
            final Animator animator = ViewAnimationUtils.createCircularReveal(findViewById(R.id.login_bg), x, y, 0, finalRadius);
            animator.setDuration(300L);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The 300 ms reveal finishes before every tracked activity is closed and
                    // MainActivity opens with the anim_in and anim_out transition.
                    AppManager.getInstance().finishAllActivity();
                    // 跳转到下一页
                    Intent intent = new Intent(OneKeyLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
            // The background is made visible right after start, so the reveal is seen growing from
            // radius 0 up to the screen height.
            findViewById(R.id.login_bg).setVisibility(View.VISIBLE);
        } else {
            // 直接跳转
            AppManager.getInstance().finishAllActivity();
            // Older devices close all activities and open MainActivity at once, with no reveal and
            // no custom transition.
            Intent intent = new Intent(OneKeyLoginActivity.this, MainActivity.class);
            startActivity(intent);
        }


    }


}
