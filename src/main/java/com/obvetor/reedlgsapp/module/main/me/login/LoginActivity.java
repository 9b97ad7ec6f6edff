/*
 * Runs the login screen, which offers verification-code login by phone, one-key carrier login and
 * WX authorization. All three end in requestLogin with a loginType of 0, 1 or 2. A successful
 * login response becomes a UserBean, which a second request fills with followed categories and
 * event codes before it is used for an IM login. Only after the IM login succeeds is the user
 * stored and the screen animated toward the next page. toNextPage picks that page from a deep-link
 * URI or from saved event-edition preferences, and initData also reaches it through toNextActivity
 * when a saved session exists. Shared preferences hold the privacy-consent flag, and the WX path
 * resumes through an EventBus event or a REQUEST_BIND activity result.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.SpanUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.jiguanglib.JVerificationHelper;
import com.obvetor.reedlgsapp.MainActivity;
import com.obvetor.reedlgsapp.OnLineMainActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GetUserEventCodeAndCategoryResponse;
import com.obvetor.reedlgsapp.common.bean.response.SendCodeResp;
import com.obvetor.reedlgsapp.common.bean.response.WxAuthResq;
import com.obvetor.reedlgsapp.common.im.IMClientManger;
import com.obvetor.reedlgsapp.common.utils.VerifyHelper;
import com.obvetor.reedlgsapp.common.widget.SendCodeView;
import com.obvetor.reedlgsapp.module.EventSelectedActivity;
import com.obvetor.reslib.common.bean.AreaBean;
import com.obvetor.reslib.common.bean.LiveVideoBean;
import com.obvetor.reslib.common.bean.SelectedEventEdition;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.WatchLiveBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.event.WxLoginEvent;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.syn.CollectedManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.common.widget.NbButton;
import com.obvetor.reslib.common.widget.dialog.PrivacyDialog;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.pellator.uplib.Cpa;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A single onClick serves every clickable view registered in initBodyUI and dispatches on the view
 * id.
 */
public class LoginActivity extends BaseTitleActivity implements View.OnClickListener {

  private TextView mTvSkip;
  private EditText mEditPhone;
  private EditText mEditCode;
  private SendCodeView mTvGetCode;
  private NbButton mBtnLogin;
  private TextView mAreaCode;
  private RelativeLayout mCountryLayout;
  private TextView mCountryName;
  private TextView mTvProtocol;
  private TextView mTvOtherWay;
  private ImageView mIvWx;
  private ImageView mIvPhone;
  /**
   * Request code for CountryActivity; onActivityResult matches it to read the chosen "Area" extra.
   */
  private final int REQUEST_COUNTRY = 1;
  /**
   * Result code for the phone-binding step; onActivityResult expects an "openid" extra with it and
   * continues WX login with loginType 2.
   */
  public static final int REQUEST_BIND = 2;
  /**
   * Currently chosen country. Its domain is the default region when onClick parses non-86 numbers
   * with libphonenumber, and a country result replaces it.
   */
  private AreaBean.Area mArea;
  /**
   * Read once in initData from the "Local" preference. Only the exact value "EN" selects English
   * country names; anything else, including the empty default, selects Chinese names.
   */
  private String locale;
  /**
   * Starts empty and is sent unchanged as requestId in phone-code login; nothing in this class
   * assigns it again.
   */
  private String requestId = "";
  /**
   * Created again on each wxLogin call.
   */
  private IWXAPI iwxapi;
  /**
   * Screen size normalized to portrait, so the longer side is always stored here as height.
   */
  private int winHeight;
  private int winWidth;

  @Override
  public void updateTitleUI() {
    super.updateTitleUI();
    // Hides the base title bar once the base class has built it; initTitle still sets the bar's
    // text and left icon.
    setTitleLayoutVisiable(View.GONE);
  }

  @Override protected void initBodyUI() {
    // Runs while the body is built, before any click can reach the loginAuth call in onClick; 1000
    // * 5 passes 5000, with no listener.
    JVerificationHelper.preLogin(this, 1000 * 5, null);

    Display display = getWindowManager().getDefaultDisplay();
    Point outSize = new Point();
    display.getSize(outSize);

    // For example, a landscape size of 2400x1080 gives winHeight 2400 and winWidth 1080, the same
    // as in portrait. The one-key dialog width derived from winWidth therefore does not depend on
    // rotation.
    if (outSize.x > outSize.y) {
      winHeight = outSize.x;
      winWidth = outSize.y;
    } else {
      winHeight = outSize.y;
      winWidth = outSize.x;
    }

    setClipToPadding();

    initTitle();

    mTvSkip = findViewById(R.id.acty_login_tv_skip);
    mEditPhone = findViewById(R.id.et_phone);
    mEditCode = findViewById(R.id.acty_login_edit_code);
    mTvGetCode = findViewById(R.id.acty_login_tv_get_code);
    mBtnLogin = findViewById(R.id.sbtn_onkey_login);
    mAreaCode = findViewById(R.id.acty_login_edit_areaCode);
    mCountryLayout = findViewById(R.id.country_layout);
    mCountryName = findViewById(R.id.country_name);
    mTvProtocol = findViewById(R.id.tv_protocol);
    mTvOtherWay = findViewById(R.id.tv_other_way);
    mIvWx = findViewById(R.id.iv_wx);
    mIvPhone = findViewById(R.id.iv_phone);
    // Skip, get-code, login, country, WX and one-key views all route to this activity's onClick.
    mCountryLayout.setOnClickListener(this);
    mTvGetCode.normal(getString(R.string.get_code));
    mTvSkip.setOnClickListener(this);
    mTvGetCode.setOnClickListener(this);
    mBtnLogin.setOnClickListener(this);
    mIvWx.setOnClickListener(this);
    mIvPhone.setOnClickListener(this);
    // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The transparent
    // highlight colour stops the tapped span from being tinted.
    mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    mTvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
    SpanUtil spanUtil = new SpanUtil();
    // Builds the agreement line as the prefix, the user agreement in 《》, an optional newline, the
    // word "and", then the privacy agreement in 《》. Each bracketed title has its own
    // ClickableSpan.
    spanUtil.append(getResources().getString(R.string.login_agreement_))
        .append("《" + getResources().getString(R.string.reedConnect_userAgreement)+ "》")
        .setSpans(new ClickableSpan() {
          @Override public void onClick(View widget) {
            NormalWebActivity.actionStart(LoginActivity.this,
                HttpAPI.HOST_URL_APP + "agreement/userAgreement.html",
                getResources().getString(R.string.reedConnect_userAgreement));
          }

          // Both links are drawn in the app theme colour with no underline; the two
          // updateDrawState overrides are identical.
          @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.app_theme));
            ds.setUnderlineText(false);
          }
        })
        .append(Locale.SIMPLIFIED_CHINESE.getLanguage().equals(LanguageHelper.getCurrentLanguage(this))
            ? "\n" :
            "")
        .append(getResources().getString(R.string.and))
        .append("《" + getResources().getString(R.string.reedconnect_privacy_agreement)+ "》")
        .setSpans(new ClickableSpan() {
          @Override public void onClick(View widget) {
            // The privacy page is chosen from the request language: exactly "zh-CN" picks the
            // Chinese page, and every other value picks the English one.
            String url = "zh-CN".equals(LanguageHelper.getCurrentRequestLanguage(getApplicationContext())) ? "https://privacy.reedexpo.com/zh-zh.html"
                    : "https://privacy.reedexpo.com/en-gb.html";
            NormalWebActivity.actionStart(LoginActivity.this, url,
                getResources().getString(R.string.reedconnect_privacy_agreement));
          }

          @Override public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.app_theme));
            ds.setUnderlineText(false);
          }
        });
    mTvProtocol.setText(spanUtil.create());
  }

  @Override protected int setBodyViewId() {
    return R.layout.activity_login;
  }

  @Override protected void initData() {
    // Registration here is what lets wxAuthCompleted receive WxLoginEvent; onDestroy unregisters
    // it.
    EventBus.getDefault().register(this);
    // Defaults to China, with domain "CN" and area "+86", until the country picker returns a
    // result.
    mArea = new AreaBean.Area();
    mArea.setArea("+86");
    mArea.setCnName("中国");
    mArea.setEnName("China");
    mArea.setDomain("CN");
    locale = Sp.getString(getApplicationContext(), "Local", "");
    if (locale.equals("EN")) {
      mCountryName.setText(mArea.getEnName());
    } else {
      mCountryName.setText(mArea.getCnName());
    }

    // Prefills the phone field from the "PHONE" preference when that value is not empty.
    String phone = Sp.getString(this, "PHONE");
    if (!StringUtil.isEmpty(phone)){
      mEditPhone.setText(phone);
    }

    // When a saved session exists, toNextActivity may leave this screen at once.
    toNextActivity();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  private void initTitle() {
    setTitleText(getResources().getString(R.string.login));
    setLeftIcon(0, null);
  }

  @Override public void onClick(View v) {
    // Every click reads and validates the fields, including clicks on skip or country, but only
    // the get-code and login cases use isLegal and isEmpty.
    final String phone = mEditPhone.getText().toString().trim();
    final String code = mEditCode.getText().toString().trim();
    final String areaCode1 = mAreaCode.getText().toString().trim();
    // Removes only one leading plus sign, e.g. "+852" becomes "852" while "86" stays as it is. The
    // result chooses the validator and is sent as areaCode.
    final String areaCode2 = areaCode1.startsWith("+") ? areaCode1.substring(1, areaCode1.length())
        : areaCode1;
    boolean isEmpty = VerifyHelper.VerifyisEmpty(code);
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    boolean isLegal;
    // Area 86 is checked by VerifyHelper's China rule. Any other area is parsed by libphonenumber
    // with mArea's domain as the default region.
    if (areaCode2.equals("86")) {
      isLegal = VerifyHelper.isChinaPhoneLegal(phone);
    } else {
      try {
        isLegal = phoneUtil.isValidNumber(phoneUtil.parse(phone, mArea.getDomain()));
      } catch (NumberParseException e) {
        e.printStackTrace();
        isLegal = true;
      }
    }
    switch (v.getId()) {
      case R.id.country_layout:
        Intent intent = new Intent(this, CountryActivity.class);
        startActivityForResult(intent, REQUEST_COUNTRY);
        break;
      // Requesting a code needs only a legal phone number; the code field is not checked.
      case R.id.acty_login_tv_get_code:
        if (!isLegal) {
          showShortToast(getResources().getString(R.string.phone_num_invalid));
          return;
        }
        requestsendCode(phone, areaCode2);
        break;
      // 登录
      case R.id.sbtn_onkey_login:
        if (!isLegal) {
          showShortToast(getResources().getString(R.string.phone_num_invalid));
          return;
        }
        if (isEmpty) {
          showShortToast(getResources().getString(R.string.verification_code_no_empty));
          return;
        }

        if (!Sp.getBoolean(this, "is_agree_privacy_agreement", false)) {
          PrivacyDialog dialog = new PrivacyDialog(LoginActivity.this);
          dialog.setOnPrivacyListener(new PrivacyDialog.OnPrivacyListener() {
            @Override public void onOK() {
              dialog.dismiss();
              Sp.putBoolean(LoginActivity.this, "is_agree_privacy_agreement", true);
              requestLoginByPhone(phone, code, areaCode2, requestId);
            }

            @Override public void onCancel() {
              dialog.dismiss();
            }
          });
          dialog.show();
        } else {
          requestLoginByPhone(phone, code, areaCode2, requestId);
        }
        break;

      case R.id.acty_login_tv_skip:
        skip();
        break;

      case R.id.iv_phone:
        // The dialog layout must be set before loginAuth so the carrier dialog uses it. Result
        // 6000 passes content on as the login token. 6002 shows nothing, and every other code
        // shows the one-click hint.
        JVerificationHelper.setCustomUIWithConfig(getDialogPortraitConfig());
        JVerificationHelper.loginAuth(this, new VerifyListener() {
          @Override
          public void onResult(int code, String content, String operator) {
            if (code == 6000){ //登录成功
              requestLoginByOneKey(content);
            }else if (code != 6002){
              showShortToast(R.string.one_click_hint);
            }
          }
        });

        break;
      case R.id.iv_wx:
        // Uses the same privacy gate as phone login: the flag is saved before wxLogin runs.
        if (!Sp.getBoolean(this, "is_agree_privacy_agreement", false)) {
          PrivacyDialog dialog = new PrivacyDialog(LoginActivity.this);
          dialog.setOnPrivacyListener(new PrivacyDialog.OnPrivacyListener() {
            @Override public void onOK() {
              dialog.dismiss();
              Sp.putBoolean(LoginActivity.this, "is_agree_privacy_agreement", true);
              wxLogin();
            }

            @Override public void onCancel() {
              dialog.dismiss();
            }
          });
          dialog.show();
        } else {
          wxLogin();
        }
        break;
      default:
        break;
    }
  }

  private void wxLogin() {
    // The request is sent to the WX app, and the authorization code comes back later as a
    // WxLoginEvent, not as a return value.
    iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    // send oauth request
    SendAuth.Req req = new SendAuth.Req();
    // Uses the current time in milliseconds as the transaction, so each request gets its own
    // value.
    req.transaction = String.valueOf(System.currentTimeMillis());
    req.scope = "snsapi_userinfo";
    req.state = "1";
    iwxapi.sendReq(req);
  }

  private void skip() {
    toNextPage();
  }

  /**
   * The MAIN thread mode lets userAuthToAPP show its loading dialog and toasts on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void wxAuthCompleted(WxLoginEvent wxLoginEvent) {
    FLog.i("wxLogin:" + wxLoginEvent.toString());
    userAuthToAPP(wxLoginEvent.getCode());
  }

  /**
   * Exchanges the WX code (scope "1") with the server, and the first entry of the result decides
   * what happens. A bound account logs in with loginType 2. An unbound one opens
   * BindPhoneActivity, and onActivityResult's REQUEST_BIND branch takes over after that. An empty
   * or null result list only dismisses the loading dialog.
   */
  private void userAuthToAPP(String code) {
    showLoadingDialog("");
    Map<String, String> map = new HashMap<>();
    map.put("code", code);
    map.put("scope", "1");
    HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/v4/userAuthToAPP")
        .params(map)
        .builder()
        .asyn(new InvalidUserCallBack<WxAuthResq>() {
          @Override public void onResponse(WxAuthResq response) {
            dismissLoadingDialog();
            if (HttpAPI2.isSuccess(response)) {
              FLog.i("微信授权成功");
              if (response.getResultList() != null && response.getResultList().size() > 0) {
                WxAuthResq.WxAuthBean wxAuthBean = response.getResultList().get(0);

                if (wxAuthBean.isExistBind()) {
                  requestLoginByWX(wxAuthBean.getOpenid(), wxAuthBean.getUnionid(), wxAuthBean.getNickname(), wxAuthBean.getHeadimgurl());
                }else {
                  BindPhoneActivity.actionStart(LoginActivity.this, wxAuthBean.getOpenid(), wxAuthBean.getUnionid(), wxAuthBean.getNickname(), wxAuthBean.getHeadimgurl());
                }
              }
            }else {
              ToastUtils.showLong(response.getResultDesc());
            }
          }

          @Override public void onError(Call call, Exception e) {
            dismissLoadingDialog();
            ToastUtils.showLong(e.getMessage());
          }
        });
  }

  /**
   * Puts the code view into its loading state, then sends phone and areaCode (without the plus
   * sign).
   */
  private void requestsendCode(String phone, String areaCode) {
    Map<String, String> map = new HashMap<>();
    map.put("phone", phone);
    map.put("areaCode", areaCode);
    mTvGetCode.loading();
    HttpAPI2.get(HttpAPI.V6, "api/v5/oe/sendCode")
        .params(map)
        .builder()
        .asyn(new InvalidUserCallBack<SendCodeResp>() {

          @Override public void onError(Call call, Exception e) {
            mTvGetCode.err(getString(R.string.login_code_retry), 1 * 1000L);
          }

          @Override public void onResponse(SendCodeResp response) {
            // On success the code field takes focus and a 60 * 1000 = 60000 ms countdown starts.
            // Any failure shows the retry label for 1000 ms.
            if (HttpAPI2.isSuccess(response)) {
              // 获取验证码成功
              mEditCode.requestFocus();
              mTvGetCode.timedown(60 * 1000L);
            } else {
              // 操作失败或错误
              Toast.makeText(LoginActivity.this, response.getResultDesc(), Toast.LENGTH_LONG)
                  .show();
              mTvGetCode.err(getString(R.string.login_code_retry), 1 * 1000L);
            }
          }
        });
  }

  /**
   * 手机号登录
   * @param phone 手机号
   * @param code 验证码
   * @param areaCode 区号
   * @param requestId
   */
  private void requestLoginByPhone(String phone, String code, String areaCode, String requestId) {
    // Passes type 0 with this activity's requestId; all WX and token arguments are null.
    requestLogin(phone, code, areaCode, requestId, 0, null,null,null,null, null);
  }

  /**
   * 一键登录
   * @param loginToken 一键登录token
   */
  private void requestLoginByOneKey(String loginToken) {
    // Passes only type 1 and the carrier token; phone, code and WX fields are null.
    requestLogin(null, null, null, null, 1,null,null,null,null, loginToken);
  }

  /**
   * 微信登录
   * @param openid
   */
  private void requestLoginByWX(String openid, String unionid, String nickname, String headimgurl) {
    // Only openid reaches the request map; unionid, nickname and headimgurl are accepted but
    // requestLogin does not read them.
    requestLogin(null, null, null, null, 2,openid,unionid, nickname, headimgurl, null);
  }

  // 登录接口
  private void requestLogin(String phone, String code, String areaCode, String requestId, int loginType, String openid, String unionid, String nickname, String headimgurl, String loginToken) {
    // Starts the button animation. Each failure branch below, and in the follow-up requests, calls
    // loginErr to restore the button.
    mBtnLogin.startAnim();
    Map<String, String> map = new HashMap<>();
    Map<String, String> headers = new HashMap<>();
    // 0.使用验证码登录(必传参数：areaCode区域号，phone手机号，verificationCode验证码)
    // 1.使用一键登录(loginToken前端获取)
    // 2.使用微信登录(需要参数openid)
    map.put("loginType", "" + loginType);
    // Only the parameters for the chosen type are added. Type 1 sends its token as a "loginToken"
    // header and leaves it out when it is null. Any other type sends only loginType and
    // showBindExhibitor.
    if (loginType == 0) {
      map.put("phone", phone);
      map.put("areaCode", areaCode);
      map.put("requestId", requestId);
      map.put("verificationCode", code);
    } else if (1 == loginType){
      if (loginToken != null){
        headers.put("loginToken", loginToken);
      }
    } else if (2 == loginType){
      map.put("openid", openid);
    }
    // Every login type sends showBindExhibitor "1".
    map.put("showBindExhibitor", "1");
    HttpAPI2.post(HttpAPI.LIVE, "api/v6/live/login")
        .params(map)
        .headers(headers)
        .builder()
        .asyn(new InvalidUserCallBack<BaseResp4>() {
          @Override public void onResponse(BaseResp4 response) {
            // Code 0 means success. data is parsed again as a JSON object, and its fields are
            // copied one by one. The key "wxHeadImgUrl" feeds setWxHeadimgurl.
            if (response.getCode() == 0) {
              JSONObject jsUserInfo = JSON.parseObject(response.getData().toString());
              final UserBean userBean = new UserBean();
              userBean.setLoginType(jsUserInfo.getString("loginType"));
              userBean.setUserId(jsUserInfo.getString("userId"));
              userBean.setSessionId(jsUserInfo.getString("sessionId"));
              userBean.setImAccount(jsUserInfo.getString("imAccount"));
              userBean.setImToken(jsUserInfo.getString("imToken"));
              userBean.setAreaCode(jsUserInfo.getString("areaCode"));
              userBean.setAreaCodeAndPhone(jsUserInfo.getString("areaCodeAndPhone"));
              userBean.setPhoneNumber(jsUserInfo.getString("phoneNumber"));
              userBean.setCompanyName(jsUserInfo.getString("companyName"));
              userBean.setFullCardNumber(jsUserInfo.getString("fullCardNumber"));
              userBean.setHeadImgUrl(jsUserInfo.getString("headImgUrl"));
              userBean.setNickName(jsUserInfo.getString("nickName"));
              userBean.setPosition(jsUserInfo.getString("position"));
              userBean.setRegion(jsUserInfo.getString("region"));
              // fastjson's getIntValue returns 0 for a missing key, so absent flags read as 0.
              userBean.setIsExistAccount(jsUserInfo.getIntValue("isExistAccount"));
              userBean.setDepartment(jsUserInfo.getString("department"));
              userBean.setToken(jsUserInfo.getString("token"));
              userBean.setCompleted(jsUserInfo.getIntValue("completed"));
              userBean.setRegistered(jsUserInfo.getIntValue("registered"));
              userBean.setOpenid(jsUserInfo.getString("openid"));
              userBean.setUnionid(jsUserInfo.getString("unionid"));
              userBean.setWxNickname(jsUserInfo.getString("wxNickname"));
              userBean.setWxHeadimgurl(jsUserInfo.getString("wxHeadImgUrl"));
              userBean.setEmail(jsUserInfo.getString("email"));
              userBean.setFullName(jsUserInfo.getString("fullName"));
              // Maps 0 to "UNSELECTED", 1 to "AXON", 2 to "VISITOR" and 3 to "STAFF". A missing
              // identityType reads as 0, so it becomes "UNSELECTED". Any other number leaves the
              // identity type unset.
              int identityType = jsUserInfo.getIntValue("identityType");
              if (identityType == 0) {
                userBean.setIdentityType("UNSELECTED");
              } else if (identityType == 1) {
                userBean.setIdentityType("AXON");
              } else if (identityType == 2) {
                userBean.setIdentityType("VISITOR");
              } else if (identityType == 3) {
                userBean.setIdentityType("STAFF");
              }
              // If the key is absent, the parsed list is null and null is stored.
              List<UserBean.CompanyproFile> companyProfileList =
                  JSON.parseArray(jsUserInfo.getString("companyProfileList")
                      , UserBean.CompanyproFile.class);

              userBean.setCompanyprofileList((ArrayList<UserBean.CompanyproFile>) companyProfileList);

              // A non-empty list is copied into a new ArrayList, which replaces the parsed one on
              // the bean.
              if (companyProfileList != null && companyProfileList.size() > 0) {
                ArrayList<UserBean.CompanyproFile> companyproFiles = new ArrayList<UserBean.CompanyproFile>();
                companyproFiles.addAll(companyProfileList);
                userBean.setCompanyprofileList(companyproFiles);
              }
              // 获取用户行业、展会关注，并保存信息
              requestGetEventCodeAndCategory(userBean);
            } else {
              dismissLoadingDialog();
              loginErr();
              Toast.makeText(LoginActivity.this, response.getMessage(), Toast.LENGTH_LONG).show();
            }
          }

          @Override public void onError(Call call, Exception e) {
            dismissLoadingDialog();
            loginErr();
            Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
          }
        });
  }

  /**
   * Success and both failure callbacks all dismiss the loading dialog. Only onSuccess stores the
   * user and navigates.
   */
  private void imLogin(final UserBean userBean, String imAccount, String imToken, final boolean isSave) {
    IMClientManger.login(imAccount, imToken, new RequestCallback<LoginInfo>() {
      @Override public void onSuccess(LoginInfo loginInfo) {
        dismissLoadingDialog();
        FLog.d("IM登录成功");
        // The user info is stored before toMain starts navigation.
        ReedlgsApplication.updateUserInfo(userBean);
        NimUIKit.loginSuccess(loginInfo.getAccount());
        toMain();
        // Uses the application context, which remains valid after toNextPage finishes this
        // activity.
        CollectedManager.getInstance().collectedDownload(getApplicationContext());
      }

      @Override public void onFailed(int i) {
        FLog.d("IM登录失败：" + i);
        dismissLoadingDialog();
        loginErr();
      }

      @Override public void onException(Throwable throwable) {
        dismissLoadingDialog();
        FLog.e("IM登录异常：" + throwable.getMessage());
        loginErr();
      }
    });
  }

  private void toMain() {
    gotoNew();
  }

  /**
   * 跳转到主页面带动画效果
   */
  private void gotoNew() {
    mBtnLogin.gotoNew();
    // The reveal starts at the button's centre. Its end radius is the distance from (0, 0) to that
    // centre, e.g. a centre of (540, 1500) gives sqrt(540² + 1500²) ≈ 1594.
    int centerX = (mBtnLogin.getLeft() + mBtnLogin.getRight()) / 2;
    int centerY = (mBtnLogin.getTop() + mBtnLogin.getBottom()) / 2;

    // Below Lollipop there is no circular reveal, so toNextPage runs at once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Animator anim =
          ViewAnimationUtils.createCircularReveal(findViewById(R.id.login_bg), centerX, centerY, 0,
              (float) Math.sqrt(centerX * centerX + centerY * centerY));
      anim.setDuration(300);
      anim.addListener(new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {

        }

        // Navigation and the custom transition wait for the 300 ms reveal to finish.
        @Override public void onAnimationEnd(Animator animation) {
          toNextPage();
          overridePendingTransition(R.anim.anim_in, R.anim.anim_act_bottom_none);
        }

        @Override public void onAnimationCancel(Animator animation) {

        }

        @Override public void onAnimationRepeat(Animator animation) {

        }
      });
      anim.start();
      // login_bg is made visible right after the reveal starts.
      findViewById(R.id.login_bg).setVisibility(View.VISIBLE);
    } else {
      toNextPage();
    }
  }

  /**
   * Sends the new session's userId and sessionId to fetch the followed categories and events. The
   * IM login only starts from a successful response.
   */
  private void requestGetEventCodeAndCategory(UserBean userBean) {
    Map<String, String> map = new HashMap<>();
    map.put("userId", userBean.getUserId());
    map.put("sessionId", userBean.getSessionId());
    HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getEventCodeAndCategory.do")
        .params(map)
        .builder()
        .asyn(new InvalidUserCallBack<GetUserEventCodeAndCategoryResponse>() {
          // On a network error the loading dialog is dismissed and the login button is restored.
          @Override public void onError(Call call, Exception e) {
            dismissLoadingDialog();
            loginErr();
          }

          @Override public void onResponse(GetUserEventCodeAndCategoryResponse response) {
            if (HttpAPI2.isSuccess(response)) {
              GetUserEventCodeAndCategoryResponse.ResultListBean resultList =
                  response.getResultList();
              List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShowcategoryListBean>
                  showCategoryListBeen = resultList.getShowcategoryList();
              List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShoweventListBean>
                  showEventListBeen = resultList.getShoweventList();

              //无展会和行业会关注
              boolean noShowCategory =
                  (showCategoryListBeen == null || showCategoryListBeen.size() == 0) ? true : false;
              boolean noShowEvent =
                  (showEventListBeen == null || showEventListBeen.size() == 0) ? true : false;
              if (!noShowCategory) {
                ArrayList<String> categoryList = getCategoryList(showCategoryListBeen);
                userBean.setCatogoryList(categoryList);
              }
              if (!noShowEvent) {
                ArrayList<String> eventList = getEventCodeList(showEventListBeen);
                userBean.setEvenCodeList(eventList);
              }
              imLogin(userBean, userBean.getImAccount(), userBean.getImToken(),
                  (noShowCategory && noShowEvent) ? true : false);
            }else {
              // A non-success response shows its description and restores the button.
              showShortToast(response.getResultDesc());
              loginErr();
            }
          }
        });
  }

  private void loginErr() {
    // Restores the login button with the "login" label after any failed step.
    mBtnLogin.regainBackground(getString((R.string.login)));
  }

  /**
   * Reads the serialized session from the "UserInfo" preference. Nothing happens unless it
   * deserializes to a bean with a non-null userId.
   */
  private void toNextActivity() {
    UserBean loginSession =
        (UserBean) ObjectSerializer.deserialize(
            Sp.getString(getApplicationContext(), "UserInfo", ""));
    if (null != loginSession && loginSession.getUserId() != null) {
      // Gives the session's userId to Cpa before routing.
      Cpa.setUId(loginSession.getUserId());
      String identityType = loginSession.getIdentityType();
      // The check ignores case, so "unselected" also goes to ChooseIdActivity, as does a null
      // identity type.
      if (identityType != null && !identityType.equalsIgnoreCase("UNSELECTED")) {
        toNextPage();
      } else {
        // ChooseIdActivity is started without finish(), so this login screen stays below it.
        startActivity(new Intent(this, ChooseIdActivity.class));
      }
    }
  }

  /**
   * Chooses the next page after login, after skip, or for a saved session. Every branch that
   * starts a page also finishes this one.
   */
  private void toNextPage() {
    Uri uri = getIntent().getData();
    if (uri != null) {
      String goto_url = uri.getQueryParameter("goto");
      // The "goto" value is checked for "living" first, then for "videoDetail", using contains. A
      // goto that matches neither starts nothing and keeps this activity open.
      if (!StringUtils.isEmpty(goto_url) && goto_url.contains("living")) {
        String companyProfileId = uri.getQueryParameter("companyProfileId");
        String bordId = uri.getQueryParameter("bordId");
        String topic = uri.getQueryParameter("topic");
        String state = uri.getQueryParameter("state");
        String coverUrl = uri.getQueryParameter("coverUrl");
        WatchLiveBean watchLiveBean = new WatchLiveBean();
        watchLiveBean.setCompanyProfileId(companyProfileId);
        watchLiveBean.setBordId(bordId);
        watchLiveBean.setTopic(topic);
        // The "state" query parameter is parsed as an integer.
        watchLiveBean.setState(Integer.valueOf(state));
        watchLiveBean.setCoverUrl(coverUrl);
        Intent intent = new Intent(this, OnLineMainActivity.class);
        intent.putExtra("watchLiveBean", watchLiveBean);
        startActivity(intent);
        finish();
      } else if (!StringUtils.isEmpty(goto_url) && goto_url.contains("videoDetail")) {
        String companyProfileId = uri.getQueryParameter("companyProfileId");
        String liveVideoId = uri.getQueryParameter("liveVideoId");
        LiveVideoBean liveVideoBean = new LiveVideoBean();
        liveVideoBean.setCompanyProfileId(companyProfileId);
        liveVideoBean.setLiveVideoId(liveVideoId);
        Intent intent = new Intent(this, OnLineMainActivity.class);
        intent.putExtra("liveVideoBean", liveVideoBean);
        startActivity(intent);
        finish();
      }
    } else {
      // Without a URI, the saved event edition decides the page. A missing preference gives no
      // edition, which leads to the event selection screen.
      SelectedEventEdition selectedEventEdition =
          JSON.parseObject((Sp.getString(this, "HOME_SELECTED_EVENTEDITIONID", null)),
              SelectedEventEdition.class);
      boolean noSelectEdition = selectedEventEdition == null ? true : false;
      if (noSelectEdition) {
        startActivity(new Intent(this, EventSelectedActivity.class));
        overridePendingTransition(R.anim.anim_in, R.anim.anim_act_bottom_none);
      } else {
        // A value of 0 opens MainActivity and 1 opens OnLineMainActivity, and both get this
        // intent's extras. Anything else, including the default -1, opens event selection.
        int lastTimeSelect = Sp.getInt(this, "eventEditionSelect", -1);
        if (lastTimeSelect == 0) {
          startActivity(new Intent(this, MainActivity.class).putExtras(getIntent()));
          overridePendingTransition(R.anim.anim_in, R.anim.anim_act_bottom_none);
        } else if (lastTimeSelect == 1) {
          startActivity(new Intent(this, OnLineMainActivity.class).putExtras(getIntent()));
          overridePendingTransition(R.anim.anim_in, R.anim.anim_act_bottom_none);
        } else {
          startActivity(new Intent(this, EventSelectedActivity.class));
          overridePendingTransition(R.anim.anim_in, R.anim.anim_act_bottom_none);
        }
      }
      // The no-URI path always finishes this activity, whichever page it started.
      finish();
    }
  }

  /**
   * Copies each category id in list order, keeping nulls and duplicates. The caller passes only
   * non-empty lists.
   */
  private ArrayList<String> getCategoryList(
      List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShowcategoryListBean> showCategoryListBeen) {
    ArrayList<String> list = new ArrayList<>();
    for (GetUserEventCodeAndCategoryResponse.ResultListBean.ShowcategoryListBean showCategoryListBeen1 : showCategoryListBeen) {
      String cateGoryId = showCategoryListBeen1.getCategoryId();
      list.add(cateGoryId);
    }
    return list;
  }

  /**
   * Copies each event code in list order, in the same way as getCategoryList.
   */
  private ArrayList<String> getEventCodeList(
      List<GetUserEventCodeAndCategoryResponse.ResultListBean.ShoweventListBean> showEventListBeen) {
    ArrayList<String> list = new ArrayList<>();
    for (GetUserEventCodeAndCategoryResponse.ResultListBean.ShoweventListBean showEventListBeen1 : showEventListBeen) {
      String eventCode = showEventListBeen1.getEventCode();
      list.add(eventCode);
    }
    return list;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK are ignored for both request codes.
    if (resultCode == RESULT_OK) {
      if (requestCode == REQUEST_COUNTRY) {
        mArea = (AreaBean.Area) data.getSerializableExtra("Area");
        // The area is shown with a "+" prefix, e.g. area "86" displays "+86". The leading plus is
        // stripped again in onClick.
        mAreaCode.setText(("+" + mArea.getArea()));
        if (locale.equals("EN")) {
          mCountryName.setText(mArea.getEnName());
        } else {
          mCountryName.setText(mArea.getCnName());
        }
      } else if (requestCode == REQUEST_BIND) {
        String openid = data.getStringExtra("openid");
        // Continues WX login with only the returned openid; the other WX fields are null.
        requestLoginByWX(openid, null, null, null);
      }
    }
  }

  /**
   * Builds the one-key login dialog: 300 units high and 60 dp narrower than the screen width, with
   * a custom logo and a close button added.
   */
  private JVerifyUIConfig getDialogPortraitConfig() {
    int dialogHeight = 300;
    int winWidth = this.winWidth;

    int w = px2dip(this, winWidth);
    // For example, winWidth 1080 px at density 3.0 gives 360 dp, so the dialog is 300 dp wide.
    int _w = w - 60;
    JVerifyUIConfig.Builder btnPort = new JVerifyUIConfig.Builder()
        .setDialogTheme(_w, dialogHeight, 0, 0, false);

    //隐藏logo
    btnPort.setLogoHidden(true);

    //手机号码
    btnPort.setNumFieldOffsetY(114)
        .setNumberColor(Color.BLACK);

    //XX提供认证与支持
    btnPort.setSloganOffsetY(145);
    btnPort.setSloganTextColor(0xFFD0D0D9);

    //登录按钮
    btnPort.setLogBtnOffsetY(181);

    //隐私条款位置
    btnPort.setPrivacyOffsetY(15);

    //手机号码字体颜色
    btnPort.setNumberColor(0xFF222328);

    //登录按钮背景图
    btnPort.setLogBtnImgPath("selector_btn_normal");

    //设置隐私条款
    btnPort.setPrivacyState(true);

    btnPort.setLogBtnText(getString(R.string.one_click_login));
    btnPort.setLogBtnHeight(44);
    btnPort.setLogBtnWidth(250);
    btnPort.setAppPrivacyColor(0xFFBBBCC5, 0xFF8998FF);
    btnPort.setPrivacyText(getString(R.string.login_again), "", "",
        getString(R.string.login_again_pro));
    btnPort.setPrivacyCheckboxHidden(true);
    //设置隐私栏文字居中
    btnPort.setPrivacyTextCenterGravity(true);
    btnPort.setPrivacyTextSize(10);

    btnPort.setAuthBGImgPath("pre_dialog_bg");

    //*************************** 自定义logo *****************************
    LinearLayout linearLayout = new LinearLayout(this);
    RelativeLayout.LayoutParams layoutParam =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParam.setMargins(0, DeviceUtil.dp2px(this, 50), 0, 0);
    layoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    layoutParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    layoutParam.setLayoutDirection(0);
    linearLayout.setLayoutParams(layoutParam);

    ImageView logo = new ImageView(this);
    logo.setImageResource(R.drawable.login_logo);
    LinearLayout.LayoutParams logoLp =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    logoLp.setMargins(0, 0, DeviceUtil.dp2px(this, 6), 0);
    linearLayout.addView(logo, logoLp);

    btnPort.addCustomView(linearLayout, false, null);
    //**************************  自定义关闭按钮  **************************

    ImageView customView = new ImageView(this);
    RelativeLayout.LayoutParams btnParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    btnParams.setMargins(0, DeviceUtil.dp2px(this, 10), DeviceUtil.dp2px(this, 10),
        0);
    btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

    btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    customView.setLayoutParams(btnParams);
    customView.setImageResource(R.drawable.btn_close);

    btnPort.addCustomView(customView, true, null);

    return btnPort.build();
  }

  //px转dp
  private int px2dip(Context context, float pxValue) {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (pxValue / scale + 0.5f);
  }
}
