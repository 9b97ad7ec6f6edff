/*
 * Lets the user create a chat group from a name, an introduction and a group picture. Tapping the
 * picture opens a bottom dialog that offers the gallery or the camera. The chosen image's local
 * path goes through onActivityResult to RequestToken, which asks the server for an upload token
 * and hands the file to the upload helper, with this activity as its observer. update, the
 * MyObserver callback, closes the loading dialog and stores the picture URL in headImgUrl.
 * Submitting checks all three fields and posts them, with the member list from the launching
 * intent, to the create-group endpoint, then sets RESULT_OK and finishes.
 */
package com.obvetor.reedlgsapp.module.im.groupinfo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.NoDoubleClickUtils;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.QiniuTokenResp;
import com.obvetor.reedlgsapp.common.utils.android.util.QiNiuUpLoadHelper;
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

public class CreateGroupInfoActivity extends BaseTitleActivity implements View.OnClickListener, MyObserver {

	private CircleImageView mIvHead;
	private EditText mEditName;
	private EditText mEditIntroduce;
	/**
	 * Read from saved state in beforeOnCreate; when true, a gallery result only shows the
	 * choose-again toast and nothing is uploaded.
	 */
	private boolean error_flag; // 标记是否错误
	/**
	 * Request code for the gallery pick; onActivityResult tells it apart from
	 * RequestCode.OPEN_CAMERA by this value.
	 */
	private static int RESULT_RECOG_IMAGE = 2; // 识别图片请求码
	/**
	 * Path of the file the camera writes, as returned by DeviceUtil.systemCamera; onActivityResult
	 * opens it when the camera returns.
	 */
	private String imageFileName;
	private UserBean loginBean;
	/**
	 * Stays null until update receives an image, and submit refuses to create the group while it
	 * is null.
	 */
	private String headImgUrl;
	private Button mBtnSubmit;
	/**
	 * Taken as-is from the launching intent's groupMembers extra and sent unchanged to the server.
	 */
	private String groupMembers;

	@Override
	protected void beforeOnCreate(Bundle savedInstanceState) {
		super.beforeOnCreate(savedInstanceState);
		// Only a recreated activity has saved state; a fresh start leaves both fields at their
		// defaults.
		if (savedInstanceState != null) {
			error_flag = savedInstanceState.getBoolean("photo_error");
			imageFileName = savedInstanceState.getString("image_file_name");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the camera file name is saved, because the camera app can keep the foreground long
		// enough for this activity to be destroyed and recreated.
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
		mBtnSubmit = findViewById(R.id.acty_fill_info_btn_submit);
		mBtnSubmit.setOnClickListener(this);
		mIvHead.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		loginBean = ReedlgsApplication.getUserInfoBean(this);
		groupMembers = getIntent().getStringExtra("groupMembers");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.acty_fill_info_btn_submit:
				// A repeated tap is dropped, so one quick double press cannot send two create
				// requests.
				if (!NoDoubleClickUtils.isDoubleClick()) {
					submit();
				}
				break;
			case R.id.acty_edit_group_info_iv_head:
				uploadHeadImg();
				break;
		}
	}

	private void submit() {
		String name = mEditName.getText().toString();
		String introduce = mEditIntroduce.getText().toString();
		// Only the exact empty string is rejected, so text made of spaces passes; the checks run
		// in order and stop at the first missing field.
		if ("".equals(name)) {
			showShortToast(getResources().getString(R.string.group_name_cannot_be_empty));
			return;
		}

		if ("".equals(introduce)) {
			showShortToast(getResources().getString(R.string.group_nformation_cannot_be_empty));
			return;
		}

		if (null == headImgUrl) {
			showShortToast(getResources().getString(R.string.group_portrait_cannot_be_empty));
			return;
		}
		// Without a logged-in user, nothing is sent and no message is shown.
		if (loginBean != null) {
			createChatGroup(name, introduce);
		}
	}

	private void createChatGroup(String name, String introduce) {
		// The loading dialog is closed on every path of the callback below, after success or
		// failure.
		showLoadingDialog("");
		Map<String, String> map = new HashMap<>();
		map.put("userId", loginBean.getUserId());
		map.put("sessionId", loginBean.getSessionId());
		map.put("name", name);
		map.put("chatGroupImg", headImgUrl);
		map.put("introduce", introduce);
		map.put("groupMembers", groupMembers);
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/createChatGroup.do")
				.params(map)
				.builder()
				.asyn(new InvalidUserCallBack<BaseResp3>() {
					@Override
					public void onResponse(BaseResp3 response) {
						// On success, two tagged EventBus posts tell listeners to refresh before
						// the result is set and the screen closes; a response that is not a
						// success only closes the dialog and leaves the form for another try.
						if (HttpAPI2.isSuccess(response)) {
							// 更新通讯录的群组部分的数据
							EventBus.getDefault().post(true, "CONTACT");
							// 通知更新绑定关系
							EventBus.getDefault().post(true, "BIND_COMPANY");
							Toast.makeText(CreateGroupInfoActivity.this, getResources().getString(R.string.success),
									Toast.LENGTH_LONG).show();
							// 设置结果为RESULT_OK，并退出此Activity
							setResult(ResultCode.RESULT_OK);
							CreateGroupInfoActivity.this.finish();
						}
						dismissLoadingDialog();
					}

					@Override
					public void onError(okhttp3.Call call, Exception e) {
						showShortToast(e.getMessage());
						dismissLoadingDialog();
					}
				});
	}

	private void uploadHeadImg() {
		showPublishDialog();
	}

	private void showPublishDialog() {
		// The dialog is stretched to the full screen width, pinned to the bottom and given a slide
		// animation.
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		dialog.setContentView(R.layout.dialog_personal_center_change_icon);
		// 获取window
		Window window = dialog.getWindow();
		int displayWidth = DeviceUtil.getScreenWidth(getApplicationContext());
		// 设置窗口属性
		WindowManager.LayoutParams lay = window.getAttributes();
		lay.width = displayWidth;
		lay.gravity = Gravity.BOTTOM;
		window.setAttributes(lay);
		window.setWindowAnimations(R.style.anim_push_bottom);
		dialog.show();
		/**
		 * 按钮
		 */
		Button publishPhotoBtn = (Button) dialog.findViewById(R.id.publish_photo_btn);
		Button publishPhotographBtn = (Button) dialog.findViewById(R.id.publish_photograph_btn);
		(dialog.findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		publishPhotoBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 打开手机中的相册
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				// The picked image comes back to onActivityResult under RESULT_RECOG_IMAGE.
				startActivityForResult(intent, RESULT_RECOG_IMAGE);
				dialog.dismiss();
			}
		});
		publishPhotographBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//跳转到原生相机
				Acp.getInstance(CreateGroupInfoActivity.this).request(new AcpOptions.Builder()
								.setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
								.build(),
						new AcpListener() {
							// Runs only after both storage and camera permissions are granted; the
							// returned file name is what onActivityResult later opens. A denial
							// does nothing.
							@Override
							public void onGranted() {
								imageFileName = DeviceUtil.systemCamera(CreateGroupInfoActivity.this, RequestCode.OPEN_CAMERA);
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
		// Gallery and camera results both end in RequestToken with a local file path; cancelled
		// results and other request codes are ignored.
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
				// When the resolver returns no cursor, the URI's own path is used as the file
				// path.
				if (cursor == null) {
					RequestToken(selectImg.getPath());
					return;
				}
				// 把指针移到数据库最前面
				String pic_path = null;
				// The path is read only if the cursor has a row and exposes the DATA column;
				// otherwise pic_path stays null and the user is asked to pick again.
				if (cursor.moveToFirst() && cursor.getColumnIndex(file[0]) >= 0) {
					// 获得图片路径
					pic_path = cursor.getString(cursor.getColumnIndex(file[0]));
				}
				cursor.close();
				if (pic_path != null) {
					RequestToken(pic_path);
				} else {
					showShortToast(getResources().getString(R.string.reagain_choose_photo));
				}
				return;
			}

		} else if (requestCode == RequestCode.OPEN_CAMERA && resultCode == RESULT_OK) {// 点击进入系统相机
			// imageFileName was set when the camera launched, or restored from saved state if the
			// activity was recreated in the meantime.
			File file = new File(imageFileName);
			// 把文件插入到系统图库
			try {
				// The photo is copied into the system gallery first; if that throws, the catch
				// ends the method and no upload starts.
				MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null, null);
				RequestToken(file.getAbsolutePath());
			} catch (OutOfMemoryError | FileNotFoundException e) {
			}
		}
	}

	private void RequestToken(final String pic_Suffix) {
		// Only the text after the last dot is sent, e.g. /sdcard/DCIM/a.jpg gives jpg; a path with
		// no dot gives lastIndexOf -1, so the substring starts at 0 and the whole path is sent.
		final String substring = pic_Suffix.substring(pic_Suffix.lastIndexOf(".") + 1);
		Map<String, String> map = new HashMap<>();
		map.put("pic_Suffix", substring);
		// This dialog stays open through the upload and is closed by update or by one of the
		// failure branches below.
		showLoadingDialog("");
		HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getQiniuToken.do")
				.params(map)
				.builder()
				.asyn(new InvalidUserCallBack<QiniuTokenResp>() {
					@Override
					public void onResponse(QiniuTokenResp response) {
						if (HttpAPI2.isSuccess(response)) {
							// The helper receives the full local path, the token and the picture
							// URL from the response, with this activity as its observer.
							QiNiuUpLoadHelper.getInstance().uploadSingleImage(CreateGroupInfoActivity.this, response.getResultList().getUpToken(), pic_Suffix, response.getResultList().getPictureUrl());
						} else {
							dismissLoadingDialog();
							Toast.makeText(CreateGroupInfoActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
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
		// The URL is the host from the reedlgs.host system property, or the built-in default
		// prefix, followed by message; once it is set, submit accepts the form.
		headImgUrl = System.getProperty("reedlgs.host", "http://static.media-host.example/") + message;
		GlideImageDisplayer.getInstance().display(this, mIvHead, headImgUrl);
	}
}
