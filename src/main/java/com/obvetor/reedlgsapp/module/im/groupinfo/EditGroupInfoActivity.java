/*
 * Lets the user edit an existing chat group's name, introduction and picture, starting from values
 * passed in the launching intent. The picture flow matches group creation: a dialog offers the
 * gallery or the camera, onActivityResult resolves a local path, RequestToken fetches an upload
 * token and starts the upload helper, and update replaces chatGroupImg with the new image's URL.
 * Submitting sends the group id, the current text and chatGroupImg to the modify endpoint. On
 * success the new values return to the caller as extras, and a setName event carries them to other
 * listeners.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.netease.nim.uikit.business.session.activity.GroupInfoUpNameBean;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.QiniuTokenResp;
import com.obvetor.reedlgsapp.common.utils.android.util.QiNiuUpLoadHelper;
import com.obvetor.reedlgsapp.common.utils.android.view.WindowManagerHelper;
import com.obvetor.reedlgsapp.framework.MyObserver;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class EditGroupInfoActivity extends BaseTitleActivity implements View.OnClickListener, MyObserver {

	private CircleImageView mIvHead;
	private EditText mEditName;
	private boolean error_flag; // 标记是否错误
	private static int RESULT_RECOG_IMAGE = 2; // 识别图片请求码
	private String imageFileName;
	/**
	 * Holds the last successful token response, assigned before the upload begins.
	 */
	private QiniuTokenResp baseResponseBean;
	private UserBean loginBean;
	private String groupId;
	/**
	 * Starts as the intent's picture URL and is replaced by update after an upload, so submit
	 * sends either the original picture or the newest one.
	 */
	private String chatGroupImg;
	private String introduce;
	private String name;
	private EditText mEditIntroduce;
	/**
	 * Team id from the intent, sent in the setName event as the session id.
	 */
	private String tid;

	@Override
	protected void beforeOnCreate(Bundle savedInstanceState) {
		super.beforeOnCreate(savedInstanceState);
		if (savedInstanceState != null) {
			error_flag = savedInstanceState.getBoolean("photo_error");
			// Restores the camera file path saved in onSaveInstanceState, so a camera result that
			// arrives after recreation still finds its file.
			imageFileName = savedInstanceState.getString("image_file_name");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("image_file_name", imageFileName);
	}

	@Override
	protected int setBodyViewId() {
		return R.layout.activity_edit_group_info;
	}

	@Override
	protected void initBodyUI() {
		setTitleText(getResources().getString(R.string.edit_group_information));
		mIvHead = findViewById(R.id.acty_edit_group_info_iv_head);
		mEditName = findViewById(R.id.acty_edit_group_info_edit_name);
		mEditIntroduce = findViewById(R.id.acty_edit_group_info_edit_introduce);
		Button mBtnSubmit = findViewById(R.id.acty_fill_info_btn_submit);
		mBtnSubmit.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		loginBean = ReedlgsApplication.getUserInfoBean(this);
		// All five extras are read once here; the fields and both text boxes start from them, and
		// the head view shows the current group picture.
		groupId = getIntent().getStringExtra("groupId");
		chatGroupImg = getIntent().getStringExtra("chatGroupImg");
		name = getIntent().getStringExtra("name");
		introduce = getIntent().getStringExtra("introduce");
		tid = getIntent().getStringExtra("tid");
		GlideImageDisplayer.getInstance().display(this, mIvHead, chatGroupImg);
		mEditName.setText(name);
		mEditIntroduce.setText(introduce);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.acty_fill_info_btn_submit:
				submit();
				break;
			case R.id.acty_edit_group_info_iv_head:
				uploadHeadImg();
				break;
		}
	}

	private void submit() {
		// These locals shadow the name and introduce fields, which keep the values that came from
		// the intent.
		String name = mEditName.getText().toString();
		String introduce = mEditIntroduce.getText().toString();
		// Only the exact empty string is rejected. Unlike creation there is no picture check,
		// since chatGroupImg starts from the intent.
		if ("".equals(name)) {
			showShortToast(getResources().getString(R.string.group_name_cannot_be_empty));
			return;
		}

		if ("".equals(introduce)) {
			showShortToast(getResources().getString(R.string.group_nformation_cannot_be_empty));
			return;
		}

		// Without a logged-in user, submit does nothing.
		if (loginBean != null) {
			modifyGroupInfo(name, chatGroupImg, introduce);
		}
	}

	private void uploadHeadImg() {
		showPublishDialog();
	}

	private void showPublishDialog() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_personal_center_change_icon);
		// 获取window
		Window window = dialog.getWindow();
		// The dialog is sized to 80% of the display width, e.g. 1080 px gives 864 px; the int cast
		// drops any fraction.
		int displayWidth = WindowManagerHelper.getDisplayWidth(this);
		// 设置窗口属性
		WindowManager.LayoutParams lay = window.getAttributes();
		lay.width = (int) (displayWidth * 0.8);
		window.setAttributes(lay);
		dialog.show();
		/**
		 * 按钮
		 */
		Button publishPhotoBtn = (Button) dialog.findViewById(R.id.publish_photo_btn);
		Button publishPhotographBtn = (Button) dialog.findViewById(R.id.publish_photograph_btn);
		publishPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				// The result returns to onActivityResult under RESULT_RECOG_IMAGE.
				startActivityForResult(intent, RESULT_RECOG_IMAGE);
				dialog.dismiss();
			}
		});
		publishPhotographBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Acp.getInstance(EditGroupInfoActivity.this).request(new AcpOptions.Builder()
								.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
								.build(),
						new AcpListener() {
							// Called only when both permissions are granted; the camera writes to
							// the returned path, which is kept for onActivityResult. A denial
							// leaves the dialog closed and nothing else happens.
							@Override
							public void onGranted() {
								imageFileName = DeviceUtil.systemCamera(EditGroupInfoActivity.this, RequestCode.OPEN_CAMERA);
							}

							@Override
							public void onDenied(List<String> permissions) {

							}
						});
				dialog.dismiss();
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both branches end in RequestToken with a local path; cancelled results and other request
		// codes fall through without action.
		if (requestCode == RESULT_RECOG_IMAGE && resultCode == RESULT_OK) {// 从相册选择图片
			if (error_flag) {// 照片出错标记
				showShortToast(getResources().getString(R.string.reagain_choose_photo));
			} else {
				Uri selectImg = data.getData();

				// 跟据图片的Uri获取图片路径
				String[] file = { MediaStore.Images.Media.DATA };
				// 根据图片的Uri，获得图片路径的指针
				Cursor cursor = getContentResolver().query(selectImg, file, null, null,
						null);
				// If the resolver returns no cursor, the URI's own path is used.
				if (cursor == null) {
					RequestToken(selectImg.getPath());
					return;
				}
				// 把指针移到数据库最前面
				int columnIndex = cursor.getColumnIndex(file[0]);
				// 获得图片路径
				String pic_path = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				// The cursor is closed before either outcome; a missing row or DATA column leaves
				// pic_path null, and the user is asked to pick again.
				cursor.close();
				if (pic_path == null) {
					showShortToast(getResources().getString(R.string.reagain_choose_photo));
					return;
				}
				RequestToken(pic_path);
				return;
			}

		} else if (requestCode == RequestCode.OPEN_CAMERA && resultCode == RESULT_OK) {// 点击进入系统相机
			// imageFileName comes from the camera launch or from saved state.
			File file = new File(imageFileName);
			// 把文件插入到系统图库
			try {
				// The photo is added to the gallery first; if that throws, the catch skips the
				// upload.
				MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null, null);
				RequestToken(file.getAbsolutePath());
			} catch (OutOfMemoryError | FileNotFoundException e) {
			}
		}
	}

	private void RequestToken(final String pic_Suffix) {
		// Only the extension is sent, e.g. a.png gives png; with no dot the index is -1 + 1 = 0,
		// so the whole string is sent.
		final String substring = pic_Suffix.substring(pic_Suffix.lastIndexOf(".") + 1);
		Map<String, String> map = new HashMap<>();
		map.put("pic_Suffix", substring);
		// Stays open until update or one of the failure branches below dismisses it.
		showLoadingDialog("");
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getQiniuToken.do")
				.params(map)
				.builder()
				.asyn(new InvalidUserCallBack<QiniuTokenResp>() {
					@Override
					public void onResponse(QiniuTokenResp response) {
						if (HttpAPI2.isSuccess(response)) {
							baseResponseBean = response;
							// The helper receives the local path, the token and the target picture
							// URL, with this activity as the observer that implements update.
							QiNiuUpLoadHelper.getInstance().uploadSingleImage(EditGroupInfoActivity.this, response.getResultList().getUpToken(), pic_Suffix, response.getResultList().getPictureUrl());
						} else {
							dismissLoadingDialog();
							Toast.makeText(EditGroupInfoActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onError(Call call, Exception e) {
						dismissLoadingDialog();
						showShortToast(e.getMessage());
					}
				});
	}

	@Override
	public void update(String tag, String message) {
		dismissLoadingDialog();
		// The new URL joins the reedlgs.host system property, or a default prefix, with message;
		// it reaches the server only when submit runs.
		chatGroupImg = System.getProperty("reedlgs.host", "http://static.media-host.example/") + message;
		GlideImageDisplayer.getInstance().display(this, mIvHead, chatGroupImg);
	}


	/**
	 * The chatGroupImg parameter shadows the field and is final, so the callback can put the exact
	 * value that was sent into the result.
	 */
	private void modifyGroupInfo(String name, final String chatGroupImg, String introduce) {
		Map<String, String> map = new HashMap<>();
		map.put("userId", loginBean.getUserId());
		map.put("sessionId", loginBean.getSessionId());
		map.put("groupId", groupId);
		map.put("name", name);
		map.put("chatGroupImg", chatGroupImg);
		map.put("introduce", introduce);
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/modifyGroupInfo.do")
				.params(map)
				.builder()
				.asyn(new InvalidUserCallBack<BaseResp3>() {
					@Override
					public void onResponse(BaseResp3 response) {
						if (HttpAPI2.isSuccess(response)) {
							// The result carries the sent picture plus the name and introduction,
							// read again from the text boxes when the response arrives.
							Intent intent = new Intent();
							intent.putExtra("chatGroupImg", chatGroupImg);
							intent.putExtra("name", mEditName.getText().toString());
							intent.putExtra("introduce", mEditIntroduce.getText().toString());
							setResult(ResultCode.RESULT_OK, intent);
							// The setName event bundles the new name, tid and picture URL for
							// listeners registered under that tag.
							GroupInfoUpNameBean upNameBean = new GroupInfoUpNameBean();
							upNameBean.setName(mEditName.getText().toString());
							upNameBean.setSessionId(tid);
							upNameBean.setUrl(chatGroupImg);
							EventBus.getDefault().post(upNameBean, "setName");
							EditGroupInfoActivity.this.finish();
						}
						// The server's result description is shown after both success and failure
						// responses.
						Toast.makeText(EditGroupInfoActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onError(Call call, Exception e) {
						dismissLoadingDialog();
						showShortToast(e.getMessage());
					}
				});
	}
}
