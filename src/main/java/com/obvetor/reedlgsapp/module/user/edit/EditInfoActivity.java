/*
 * Lets a signed-in user edit their nickname, position, region and avatar, then save them to the
 * server. The avatar path goes like this: showPublishDialog starts either a gallery pick or a
 * camera capture. onActivityResult turns the result into a local file path. RequestToken fetches
 * an upload token for that path and hands the file to QiNiuUpLoadHelper, and update() stores the
 * resulting URL in headImgUrl. submit() validates the text fields and sends them with headImgUrl.
 * On success it writes the same values into the cached user, posts an "UPLogin" event and closes.
 * imageFileName and headImgUrl are the state shared between these steps.
 */
package com.obvetor.reedlgsapp.module.user.edit;

import android.Manifest;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.QiniuTokenResp;
import com.obvetor.reedlgsapp.common.utils.Utils;
import com.obvetor.reedlgsapp.common.utils.VerifyHelper;
import com.obvetor.reedlgsapp.common.utils.android.util.QiNiuUpLoadHelper;
import com.obvetor.reedlgsapp.common.utils.android.view.WindowManagerHelper;
import com.obvetor.reedlgsapp.common.widget.wheelview.AddressModel;
import com.obvetor.reedlgsapp.common.widget.wheelview.ChooseAddressWheel;
import com.obvetor.reedlgsapp.common.widget.wheelview.OnAddressChangeListener;
import com.obvetor.reedlgsapp.framework.MyObserver;
import com.obvetor.reslib.common.bean.LoginBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * 编辑信息
 */
public class EditInfoActivity extends BaseTitleActivity implements View.OnClickListener, MyObserver, OnAddressChangeListener {
    /**
     * Request code for the gallery pick; onActivityResult matches it to tell gallery results apart
     * from RequestCode.OPEN_CAMERA.
     */
    private static int RESULT_RECOG_IMAGE = 0x2;

    /**
     * Holds the most recent successful token response from RequestToken.
     */
    private QiniuTokenResp baseResponseBean;
    private CircleImageView mIvHead;
    private EditText mEditNickname;//昵称
    private EditText mEditPosition;
    private TextView mTvArea;
    private Button mBtnSubmit;
    private LinearLayout mLayoutArea;
    /**
     * Cached user loaded in initData; after a successful save it is updated in place and written
     * back through ReedlgsApplication.updateUserInfo.
     */
    private UserBean LoginBean;
    /**
     * Path of the photo the camera writes to; set when the camera is launched and read in
     * onActivityResult, so it must survive recreation of the activity.
     */
    private String imageFileName;
    /**
     * When true, a gallery result is rejected with a "choose again" toast instead of being
     * uploaded.
     */
    private boolean error_flag;
    /**
     * Avatar URL sent on submit; it starts as the cached user's URL and is replaced only when
     * update() reports a finished upload, so an unchanged avatar is re-sent as is.
     */
    private String headImgUrl;
    /**
     * Nickname, position and region are captured in submit() and read again in the save callback
     * to update the cached user.
     */
    private String Nickname;
    private String position;
    private String region;
    private ChooseAddressWheel chooseAddressWheel = null;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // The state is restored before the views are built, so a camera result delivered after the
        // activity is recreated still finds its file path.
        if (savedInstanceState != null) {
            error_flag = savedInstanceState.getBoolean("photo_error");
            imageFileName = savedInstanceState.getString("image_file_name");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera file path is saved here; without it the camera branch of
        // onActivityResult would build a File from null.
        outState.putString("image_file_name", imageFileName);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.modify_personal_information));
        mIvHead = (CircleImageView) findViewById(R.id.acty_edit_info_iv_head);
        mEditNickname = (EditText) findViewById(R.id.acty_edit_info_edit_nickname);
        mEditPosition = (EditText) findViewById(R.id.acty_edit_info_edit_position);
        mTvArea = (TextView) findViewById(R.id.acty_edit_info_tv_area);
        mLayoutArea = (LinearLayout) findViewById(R.id.acty_edit_info_layout_area);

        mBtnSubmit = (Button) findViewById(R.id.acty_fill_info_btn_submit);
        mBtnSubmit.setOnClickListener(this);
        // The wheel is prepared once here, so each later tap on the area row only shows it.
        initWheel();
        mIvHead.setOnClickListener(this);
        mLayoutArea.setOnClickListener(this);
    }

    private void initWheel() {
        // Builds the province/city/district picker from the bundled "address.txt" asset and
        // registers this activity to receive the selection.
        chooseAddressWheel = new ChooseAddressWheel(this);
        chooseAddressWheel.setOnAddressChangeListener(this);
        // 获取assert目录下的省、市、区json数据源
        String addressData = Utils.readAssert(this, "address.txt");
        //解析数据转换成Bean addressWheelDtails
        try {
            // A parse failure falls into the catch below and leaves the wheel without data; a null
            // Result or a null province list also leaves it unfilled.
            AddressModel addressWheelDtails = JSON.parseObject(addressData, AddressModel.class);
            if (addressWheelDtails != null) {
                AddressModel.AddressWheelDtailsEntity addressWheelDtailsEntity = addressWheelDtails.Result;
                if (addressWheelDtailsEntity == null) {
                    return;
                }
                if (addressWheelDtailsEntity.getProvinceItems() != null) {
                    chooseAddressWheel.setProvince(addressWheelDtailsEntity.getProvinceItems());
                    // The default selection comes from the same asset, so the wheel opens on the
                    // country/province/city/area given in the data file.
                    chooseAddressWheel.defaultValue(addressWheelDtailsEntity.getCountry(), addressWheelDtailsEntity.getProvince(),
                            addressWheelDtailsEntity.getCity(), addressWheelDtailsEntity.getArea());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // With no cached user the app logs out and this method returns before any field is filled.
        LoginBean = ReedlgsApplication.getUserInfoBean(this);
        if (LoginBean == null) {
            ReedlgsApplication.exitLogin(this);
            return;
        }
        // The stored URL is both displayed and kept in headImgUrl, so submitting without a new
        // upload keeps the current avatar.
        GlideImageDisplayer.getInstance().display(this, mIvHead, LoginBean.getHeadImgUrl());
        headImgUrl = LoginBean.getHeadImgUrl();
        mEditNickname.setText(LoginBean.getNickName());
        mEditPosition.setText(LoginBean.getPosition());
        mTvArea.setText(LoginBean.getRegion());
    }

    @Override
    public void onClick(View v) {
        // Routes the three clickable views: the submit button, the avatar image and the area row.
        switch (v.getId()) {
            case R.id.acty_fill_info_btn_submit://提交
                submit();
                break;
            case R.id.acty_edit_info_iv_head://上传头像
                upload();
                break;
            case R.id.acty_edit_info_layout_area://选择省市区
                editArea(v);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // The inputs are trimmed, so surrounding spaces are never sent, and a field of only spaces
        // becomes "" before validation.
        Nickname = mEditNickname.getText().toString().trim();
        position = mEditPosition.getText().toString().trim();
        region = mTvArea.getText().toString().trim();

        boolean isN = VerifyHelper.VerifyisEmpty(Nickname);
        boolean isP = VerifyHelper.VerifyisEmpty(position);
        boolean isC = VerifyHelper.VerifyisEmpty(region);
        // The fields are checked in order (nickname, position, region); the first one VerifyHelper
        // reports empty shows its toast and stops the submit.
        if (isN) {
            showShortToast(getResources().getString(R.string.nickname_no_empty));
            return;
        }

        if (isP) {
            showShortToast(getResources().getString(R.string.position_no_empty));
            return;
        }

        if (isC) {
            showShortToast(getResources().getString(R.string.please_choose_region));
            return;
        }

        // The user id and session are read fresh from the application cache rather than from the
        // LoginBean field loaded in initData.
        UserBean userBean = ReedlgsApplication.getUserInfoBean(this);
        String userId = userBean.getUserId();
        String sessionId = userBean.getSessionId();

        RequestSaveOrUpdateInfo(Nickname, position, region, userId, sessionId);
    }

    private void RequestSaveOrUpdateInfo(String nickName, String position, String region, String userId, String sessionId) {
        // The loading dialog is dismissed in both callbacks below. On a response that
        // isHttpAPI2.isSuccess rejects, it is dismissed without any further message.
        showLoadingDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sessionId", sessionId);
        params.put("nickName", nickName);
        params.put("position", position);
        params.put("region", region);
        params.put("type", "2");
        // headImgUrl is whatever update() last set, or the original URL if no upload finished.
        params.put("headImgUrl", headImgUrl);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/saveOrUpdateInfo.do")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<LoginBean>() {
                    @Override
                    public void onResponse(LoginBean response) {
                        dismissLoadingDialog();
                        if (HttpAPI2.isSuccess(response)) {
                            ToastUtils.showLong(R.string.modified_success);
                            // The local cache is updated only after the server accepts the change,
                            // using the same values that were sent.
                            LoginBean.setHeadImgUrl(headImgUrl);
                            LoginBean.setNickName(Nickname);
                            LoginBean.setPosition(position);
                            LoginBean.setRegion(region);
                            ReedlgsApplication.updateUserInfo(LoginBean);
                            // Posts true under the "UPLogin" tag so subscribers can refresh the
                            // displayed user before this screen finishes.
                            EventBus.getDefault().post(true, "UPLogin");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }
                });
    }

    private void upload() {
        showPublishDialog();
    }

    /**
     * 弹框上传图片
     */
    private void showPublishDialog() {
        // Builds a bottom sheet that spans the screen width and slides in from the bottom,
        // offering gallery, camera or cancel.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        Window dialogWindow;
        dialog.setContentView(R.layout.dialog_personal_center_change_icon);
        dialogWindow = dialog.getWindow();
        WindowManagerHelper.getDisplayWidth(this);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = DeviceUtil.getScreenWidth(getApplicationContext());
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.anim_push_bottom);
        dialog.show();
        final Button button_photo = (Button) dialog.findViewById(R.id.publish_photo_btn);
        final Button button_camera = (Button) dialog.findViewById(R.id.publish_photograph_btn);
        //取消按钮点击事件
        View btnCancel = dialog.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gallery pick returns to onActivityResult with RESULT_RECOG_IMAGE and a
                // content URI in the result data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_RECOG_IMAGE);
                dialog.dismiss();
            }
        });

        button_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera needs both storage and camera permissions. Only after they are
                // granted does DeviceUtil.systemCamera launch it and return the file path it will
                // write to. If they are denied, nothing happens.
                Acp.getInstance(EditInfoActivity.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .build(),
                        new AcpListener() {
                            @Override
                            public void onGranted() {
                                imageFileName = DeviceUtil.systemCamera(EditInfoActivity.this, RequestCode.OPEN_CAMERA);
                            }
                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        });
                // The dialog closes right away, before the permission result arrives.
                dialog.dismiss();
            }
        });
    }

    /**
     * 编辑地址
     */
    private void editArea(View view) {//编辑地址
        // Hides the soft keyboard so it does not cover the wheel, which is anchored to the tapped
        // view.
        Utils.hideKeyBoard(EditInfoActivity.this);
        chooseAddressWheel.show(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_RECOG_IMAGE && resultCode == Activity.RESULT_OK) {
            //相册返回
            if (this.error_flag) {
                this.showShortToast(this.getResources().getString(R.string.reagain_choose_photo));
            } else {
                // The content URI is resolved to a file path through the MediaStore DATA column,
                // because RequestToken needs a path with a file extension.
                Uri originalUri = data.getData(); //获得图片的uri

                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = this.getContentResolver().query(originalUri, proj, null, null, null);
                // If the resolver gives no cursor, the URI's own path is used as the file path.
                if (cursor == null) {
                    RequestToken(originalUri.getPath());
                    return;
                }
                // Only the first row is read; a single picked image gives one row.
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                String absolutePath = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                RequestToken(absolutePath);
            }
        } else if (requestCode == RequestCode.OPEN_CAMERA && resultCode == Activity.RESULT_OK) {
            //相机返回
            File file = new File(imageFileName);
            try {
                // The photo is first added to the media store so it shows in the gallery. If that
                // throws FileNotFoundException or OutOfMemoryError, no upload is requested.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null, null);
                RequestToken(file.getAbsolutePath());
            } catch (OutOfMemoryError | FileNotFoundException ignored) {
            }
        }
    }

    private void RequestToken(String imgPath) {
        // The extension is the text after the last dot, e.g. "/sdcard/DCIM/a.b.jpg" gives "jpg". A
        // path with no dot gives lastIndexOf -1, so substring(0) sends the whole path.
        String pic_Suffix = imgPath.substring(imgPath.lastIndexOf(".") + 1);
        Map<String, String> params = new HashMap<>();
        params.put("pic_Suffix", pic_Suffix);
        // The dialog opened here stays up on success while the upload runs; update() dismisses it.
        showLoadingDialog("");
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getQiniuToken.do")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<QiniuTokenResp>() {
                    @Override
                    public void onResponse(QiniuTokenResp response) {
                        if (HttpAPI2.isSuccess(response)) {
                            baseResponseBean = response;
                            // The token and the target picture URL from the response go to the
                            // upload helper together with the local path.
                            QiNiuUpLoadHelper.getInstance().uploadSingleImage(EditInfoActivity.this, response.getResultList().getUpToken(), imgPath, response.getResultList().getPictureUrl());
                        } else {
                            dismissLoadingDialog();
                            Toast.makeText(EditInfoActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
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
    public void update(String uploadInfo, String fileKey) {
        // Receives the uploaded file's key and finishes the avatar flow started in RequestToken.
        dismissLoadingDialog();
        // the picture host is the setting reedlgs.host where set (the stand-in serves the uploads)
        headImgUrl = System.getProperty("reedlgs.host", "http://static.cdn.example/") + fileKey;
        // The new avatar is shown at once, but it is saved to the server only when the user
        // submits.
        GlideImageDisplayer.getInstance().display(this, mIvHead, headImgUrl);
    }

    @Override
    public void onAddressChange(String country, String p, String c, String a) {
        //选择的省市区
        mTvArea.setText(country + p + c + a);
    }
}
