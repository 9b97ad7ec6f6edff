/*
 * Shows a company profile's exhibition details and current passcode, and lets the user request a
 * new passcode binding. initData reads the "Company" extra and the logged-in user, fills the
 * labels from a local event-edition lookup, then fetches the current passcode into the code view.
 * The reset button checks that the code view holds six characters, then calls bindingPasscode. On
 * success it writes the returned passcode into the matching company profile, shows it and saves
 * the serialized user.
 */
package com.obvetor.reedlgsapp.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.PasscodeResp;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 重置授权码
 */
public class ResetAuthCodeActivity extends BaseTitleActivity implements View.OnClickListener{
	
	private TextView mTvId,mTvBelong,mTvArea,mTvStand;
	private CircleImageView mIvHead;
	private Button mBtnReset;
	/**
	 * Comes from the "Company" extra in initData and is read by every request, so the extra must
	 * be present.
	 */
	private UserBean.CompanyproFile Company;
	private CodeView mCodeView;
	/**
	 * When this is null, neither the passcode is fetched nor the head image loaded.
	 */
	private UserBean LoginBean;
	@Override
	protected void initBodyUI() {
		setTitleText(getResources().getString(R.string.reset_auth_code));
		mTvId = (TextView) findViewById(R.id.acty_reset_authcode_tv_id);
		mTvBelong = (TextView) findViewById(R.id.acty_reset_authcode_tv_belong);
		mTvArea = (TextView) findViewById(R.id.acty_reset_authcode_tv_area);
		mTvStand = (TextView) findViewById(R.id.acty_reset_authcode_tv_stand);
		mIvHead = (CircleImageView) findViewById(R.id.acty_reset_authcode_iv_head);
		mBtnReset = (Button) findViewById(R.id.acty_reset_authcode_btn_reset);
		mCodeView = (CodeView) findViewById(R.id.codeview);
		mBtnReset.setOnClickListener(this);
	}

	@Override
	protected int setBodyViewId() {
		return R.layout.activity_reset_authcode;
	}

	@Override
	protected void initData() {
		LoginBean = ReedlgsApplication.getUserInfoBean(this);
		Company = (UserBean.CompanyproFile) getIntent().getSerializableExtra("Company");
		EventEditionCardDao dao = new EventEditionCardDao();
		List<EventEdition> ls = dao.EvenID(this, Company.getEventEditionId());
		mTvId.setText(LanguageHelper.showLanguageText(this,Company.getCompanyName()));
		// Only the first matching edition is used. With none, the belong and area labels keep
		// their layout text.
		if(ls.size()>0){
			mTvBelong.setText(getResources().getString(R.string.belong_exhibition)+LanguageHelper.showLanguageText(this, ls.get(0).getName()));
			mTvArea.setText(LanguageHelper.showLanguageText(this, ls.get(0).getAddress()));
		}
		mTvStand.setText(Company.getStandRef());
		
		if(LoginBean != null){
			RequestgetPasscodeByCompanyProfileId(LoginBean.getUserId(), LoginBean.getSessionId(), Company.getCompanyProfileId());
			GlideImageDisplayer.getInstance().display(this, mIvHead, LoginBean.getHeadImgUrl());
		}
	}

	/**
	 * Fills the code view only on success; the loading dialog is dismissed either way.
	 */
	private void RequestgetPasscodeByCompanyProfileId(String userId,String sessionId,String companyProfileId) {
		showLoadingDialog("");
		Map<String, String> param = new HashMap<>();
		param.put("userId", userId);
		param.put("sessionId", sessionId);
		param.put("companyProfileId", companyProfileId);
		
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getPasscodeByCompanyProfileId.do").params(param)
				.builder().asyn(new InvalidUserCallBack<PasscodeResp>() {
					@Override
					public void onResponse(PasscodeResp response) {
						if (HttpAPI2.isSuccess(response)) {
							mCodeView.setText(response.getResultList().getPasscode());
						}
						dismissLoadingDialog();
					}

					@Override
					public void onError(Call call, Exception e) {
						dismissLoadingDialog();
						showShortToast(e.getMessage());
					}
				});
	}

	private void RequestPasscode(String userId,String sessionId,String companyProfileId) {
		showLoadingDialog("");
		Map<String, String> param = new HashMap<>();
		param.put("userId", userId);
		param.put("sessionId", sessionId);
		param.put("companyProfileId", companyProfileId);
		param.put("isUnbundled", "0");// 固定0
		
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/bindingPasscode.do").params(param).builder()
				.asyn(new InvalidUserCallBack<PasscodeResp>() {
					@Override
					public void onResponse(PasscodeResp response) {
						dismissLoadingDialog();
						if (HttpAPI2.isSuccess(response)) {
							// Every profile in the user's list with this company's id gets the new
							// passcode, so the saved user info matches what is shown.
							for(UserBean.CompanyproFile CompanyPro :LoginBean.getCompanyprofileList()){
								if(CompanyPro.getCompanyProfileId().equals(Company.getCompanyProfileId())){
									CompanyPro.setPasscode(response.getResultList().getPasscode());
								}
							}
							mCodeView.setText(response.getResultList().getPasscode());
							// Saved under "UserInfo" as a serialized string.
							Sp.putString(getApplicationContext(), "UserInfo",ObjectSerializer.serialize(LoginBean));
						}
						// The server's description is shown whether or not the call succeeded.
						Toast.makeText(ResetAuthCodeActivity.this, response.getResultDesc(), Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(Call call, Exception e) {
						dismissLoadingDialog();
						showShortToast(e.getMessage());
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.acty_reset_authcode_btn_reset:
			String authCode = mCodeView.getText().toString();
			// The code must be exactly six characters; an empty view also fails this check.
			if(authCode == null || "".equals(authCode) || authCode.length() != 6){
				Toast.makeText(this, getResources().getString(R.string.please_fill_full_authorization_code), Toast.LENGTH_SHORT).show();
			}else{
				RequestPasscode(LoginBean.getUserId(), LoginBean.getSessionId(), Company.getCompanyProfileId());
			}
			break;
		}
	}
	
}
