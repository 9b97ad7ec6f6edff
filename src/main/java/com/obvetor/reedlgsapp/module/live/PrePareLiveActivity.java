/*
 * Prepares a live broadcast: it shows a camera preview, collects a cover image, a headline, a
 * screen orientation, a beauty setting and the agreement checkbox, and then hands off to
 * BroadcastActivity. The cover goes from the picker dialog through onActivityResult to
 * RequestToken, which shrinks large files, fetches an upload token and passes the file to the
 * upload helper; update() then stores the resulting coverUrl. Starting runs onClick validation,
 * then getBroId to create the webinar on the server, then a live SDK login, then startLive. An
 * access token requested once in initData is stored in the token field and read by startLive.
 */
package com.obvetor.reedlgsapp.module.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.utils.BitmapUtil;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.utils.android.util.QiNiuUpLoadHelper;
import com.obvetor.reedlgsapp.common.utils.android.view.WindowManagerHelper;
import com.obvetor.reedlgsapp.framework.MyObserver;
import com.obvetor.reslib.common.bean.AccessTokenDTO;
import com.obvetor.reslib.common.bean.LiveExhibitorBean;
import com.obvetor.reslib.common.bean.QiniuToken;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp4;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.RoundCheckBox;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.framework.base.BaseActivity;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.pelvador.business.Broadcast;
import com.pelvador.business.ChatServer;
import com.pelvador.business.PelvadorSDK;
import com.pelvador.business.data.UserInfo;
import com.pelvador.business.data.WebinarInfo;
import com.pelvador.business.data.source.UserInfoDataSource;
import com.pelvador.business.data.source.WebinarInfoDataSource;
import com.pelvador.player.Constants;
import com.pelvador.player.VHPlayerListener;
import com.pelvador.push.VHLivePushConfig;
import com.pelvador.push.VHVideoCaptureView;
import com.pelvador.uilibs.Param;
import com.pelvador.uilibs.bean.LiveBean;
import com.pelvador.uilibs.broadcast.BroadcastActivity;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Registers itself as the click listener for every control, and as the MyObserver handed to the
 * upload helper so that update() receives the uploaded cover key.
 */
public class PrePareLiveActivity extends BaseActivity implements View.OnClickListener, MyObserver {


    /**
     * Request code used when the gallery picker is started, and matched again in onActivityResult
     * to recognise that result.
     */
    private static int RESULT_RECOG_IMAGE = 2;


    private final static String TAG = PrePareLiveActivity.class.getSimpleName();
    /**
     * Restored from the saved state under "photo_error"; while it is true, a gallery result only
     * shows a retry toast and no upload starts.
     */
    private boolean error_flag;

    //直播SDK
    private VHVideoCaptureView cameraView;
    /**
     * Driven by the orientation switch and copied into Param in startLive; the preview config in
     * initBroadcast uses its own fixed value instead.
     */
    public int screenOri = 0;// 0：横屏  1：竖屏

    //控件
    private ImageView mImgBack;
    private ImageView mImgSwitch;

    private ImageView mImgBeauty;
    private ConstraintLayout mCoverLayout;
    private ImageView mImgAdd;
    private ImageView mImgCover;
    private TextView mTvBeauty;

    private TextView mBtnStart;
    private EditText mEdHeadline;
    private Switch mSwScreen;
    private TextView mTvSetting;
    private TextView mBtnProtocol;
    private RoundCheckBox mCheckBox;

    /**
     * Mirrors the agreement checkbox; the start button is refused while this is false.
     */
    private boolean isReadProtocol = false;

    /**
     * Flipped on every beauty click, so the first click turns the filter on; startLive maps true
     * to beauty level 3 and false to 0.
     */
    private boolean isBeauty = false;

    /**
     * Parsed in beforeOnCreate; getBroId reads its company, event and SDK user ids, the SDK login
     * uses its account and password, and LiveBean uses its name and logo.
     */
    private LiveExhibitorBean liveExhibitorBean;

    /**
     * Empty until a cover has been uploaded, so the empty-cover check in onClick refuses to start.
     */
    private String coverUrl;
    private String subject;
    /**
     * Webinar id returned by the create request, later passed to the SDK as Param.broId.
     */
    private String brodId;
    /**
     * Written only when the access-token response has code 0; startLive receives whatever value
     * this holds at the time of the call.
     */
    private String token;
    private UserBean userBean;


    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_prepare_live;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // The bundle is null on a first launch, so restoring only happens when the activity is
        // recreated.
        if (null != savedInstanceState) {
            //恢复Activity的状态
            boolean flag = savedInstanceState.getBoolean("photo_error");
            error_flag = flag;
            // Restoring the camera file name lets a camera result that arrives after recreation
            // still locate the photo taken before.
            imageFileName = savedInstanceState.getString("imageFileName");
        }
        // The H5 route /com/startLive carries the exhibitor as the JSON "extra".
        liveExhibitorBean = JSON.parseObject(getIntent().getStringExtra("extra"), LiveExhibitorBean.class);
        // Keeps the screen on and locks the preview to portrait while the user sets up the
        // broadcast.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void initUI() {
        cameraView = (VHVideoCaptureView) findViewById(R.id.cameraview);
        cameraView.setCameraDrawMode(2);

        mImgBack = findViewById(R.id.img_back);
        mImgSwitch = findViewById(R.id.img_switch_camera);
        mImgBeauty = findViewById(R.id.img_beauty);
        mCoverLayout = findViewById(R.id.cover_layout);
        mImgAdd = findViewById(R.id.img_add_cover);
        mImgCover = findViewById(R.id.img_cover);

        mBtnStart = findViewById(R.id.btn_start_live);
        mSwScreen = findViewById(R.id.sw_screen);
        mBtnProtocol = findViewById(R.id.btn_protocol);
        mTvSetting = findViewById(R.id.tv_screen_settings);
        mTvBeauty = findViewById(R.id.tv_beauty);
        mEdHeadline = findViewById(R.id.ed_headline);
        mCheckBox = findViewById(R.id.rb_read);

        mImgBack.setOnClickListener(this);
        mImgSwitch.setOnClickListener(this);
        mImgBeauty.setOnClickListener(this);
        mCoverLayout.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        mBtnStart.setOnClickListener(this);
        mBtnProtocol.setOnClickListener(this);

        mSwScreen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means portrait (1) with its label; unchecked means landscape (0).
                if (isChecked) {
                    mTvSetting.setText(getString(R.string.screen_setting_portrait));
                    screenOri = 1;
                } else {
                    mTvSetting.setText(getString(R.string.screen_setting));
                    screenOri = 0;
                }
            }
        });

        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                isReadProtocol = b;
            }
        });
    }

    @Override
    protected void initData() {
        // The user is loaded first because getBroId reads its id and nickname; the token request
        // returns asynchronously and fills the token field later.
        userBean = BaseMyApplication.getUserInfoBean(this);
        getToken();
        initBroadcast();
    }

    Broadcast broadcast = null;

    private void initBroadcast() {
        VHLivePushConfig config = new VHLivePushConfig(3);
        // The preview push config is fixed to portrait at 30 fps; the user's orientation choice
        // only reaches the broadcast through Param in startLive.
        config.screenOri = 1;
        config.videoFrameRate = 30;
        // Every player and chat callback only logs; this object is used here for camera switching
        // and is released in onDestroy.
        broadcast = new Broadcast.Builder().cameraView(cameraView).config(config).callback(new VHPlayerListener() {//设置播放监听
            @Override
            public void onStateChanged(Constants.State msg) {
                Log.i("", "");
            }

            @Override
            public void onEvent(int msg, String msg1) {
                Log.i("", "");
            }

            @Override
            public void onError(int what, int extra, String msg) {
                Log.i("", "");
            }
        }).chatCallback(new ChatServer.Callback() {
            @Override
            public void onChatServerConnected() {
                Log.i("", "");
            }

            @Override
            public void onConnectFailed() {
                Log.i("", "");
            }

            @Override
            public void onChatMessageReceived(ChatServer.ChatInfo chatInfo) {
                Log.i("", "");
            }

            @Override
            public void onChatServerClosed() {
                Log.i("", "");
            }
        }).build();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against broadcast being null when the activity is destroyed before initData has
        // built it.
        if (broadcast != null) {
            broadcast.destroy();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            finish();
        } else if (view.getId() == R.id.btn_start_live) {//开始直播
            // Checks run in a fixed order (cover, headline, agreement), and the first one that
            // fails shows its toast and returns, so getBroId runs only when all three pass. A
            // headline of only spaces is not empty to TextUtils.isEmpty, so it passes.
            if (TextUtils.isEmpty(coverUrl)) {
                ToastUtils.showLong(getString(R.string.upload_cover));
                return;
            }
            if (TextUtils.isEmpty(mEdHeadline.getText().toString())) {
                ToastUtils.showLong(getString(R.string.live_headline_hint));
                return;
            }
            subject = mEdHeadline.getText().toString();
            if (!isReadProtocol) {
                ToastUtils.showLong(getString(R.string.live_read_hint));
                return;
            }
            getBroId();
        } else if (view.getId() == R.id.cover_layout || view.getId() == R.id.img_add_cover) {
            showPublishDialog();
        } else if (view.getId() == R.id.img_switch_camera) {//前后置摄像头切换
            if (broadcast != null) {
                // The flag is flipped together with the SDK camera switch so that startLive can
                // report the current camera through LiveBean.
                isCameraBack = !isCameraBack;
                broadcast.changeCamera();
            }
        } else if (view.getId() == R.id.img_beauty) {//美颜
            // Turning the beauty filter on also sets level 3 and highlights the label; turning it
            // off disables the filter and restores the white text.
            if (isBeauty) {
                mImgBeauty.setSelected(false);
                cameraView.setFilterEnable(false);
                mTvBeauty.setTextColor(getResources().getColor(R.color.white));
            } else {
                mImgBeauty.setSelected(true);
                cameraView.setFilterEnable(true);
                cameraView.setBeautyLevel(3);
                mTvBeauty.setTextColor(getResources().getColor(R.color.live_theme_yellow));
            }
            isBeauty = !isBeauty;
        } else if (view.getId() == R.id.btn_protocol) {//隐私协议
            // Opens the privacy page in Chinese only when the request language is exactly "zh-CN",
            // and in English for any other language.
            NormalWebActivity.actionStart(this,
                    "zh-CN".equals(LanguageHelper.getCurrentRequestLanguage(getApplicationContext()))
                            ? "https://privacy.expo-portal.example/zh-zh.html"
                            : "https://privacy.expo-portal.example/en-gb.html",
                    getResources().getString(R.string.reedconnect_privacy_agreement));
        }
    }

    //Pelvador Token
    private void getToken() {
        // Fetches the live SDK access token; a non-zero code or a network error only shows a toast
        // and leaves token unchanged.
        HttpAPI2.get(HttpAPI.LIVE,"api/v6/live/vhall/getAccessToken")
                .builder()
                .asyn(new JsonBeanCallBack<BaseResp4<AccessTokenDTO>>() {
                    @Override
                    public void onResponse(BaseResp4<AccessTokenDTO> response) {
                        if (response.getCode() == 0) {
                            token = response.getData().getAccessToken();
                        } else {
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    /**
     * 获取直播id
     */
    private void getBroId() {
        // The loading dialog is closed on every outcome of the create request, including before
        // the SDK login starts.
        showLoadingDialog("");
        HashMap<String, String> map = new HashMap<>();
        map.put("companyProfileId", liveExhibitorBean.getCompanyProfileId());
        map.put("coverUrl", coverUrl);
        map.put("eventEditionId", liveExhibitorBean.getEventEditionId());
        // Start time is sent in whole seconds, so a clock reading of 1700000000123 ms is sent as
        // "1700000000".
        map.put("startTime", String.valueOf(TimeUtils.getNowMills() / 1000));
        map.put("subject", subject);
        map.put("userId", userBean.getUserId());
        map.put("pelvadorUserId", liveExhibitorBean.getPelvadorUserId());
        map.put("host", userBean.getNickName());
        HttpAPI2.post(HttpAPI.LIVE,"api/v6/live/vhall/createWebinar")
                .params(map)
                .builder()
                .asyn(new JsonBeanCallBack<BaseResp4<String>>() {
                    @Override
                    public void onResponse(BaseResp4<String> response) {
                        if (response.getCode() == 0) {
                            dismissLoadingDialog();
                            brodId = response.getData();
                            // Any existing SDK session is logged out first, so the login always
                            // uses the exhibitor's account; only a successful login proceeds to
                            // startLive.
                            if (PelvadorSDK.isLogin()) {
                                PelvadorSDK.logout();
                            }//登录微吼账号

                            PelvadorSDK.login(liveExhibitorBean.getAccount(), liveExhibitorBean.getPassword(), new UserInfoDataSource.UserInfoCallback() {
                                @Override
                                public void onSuccess(UserInfo userInfo) {
                                    startLive(token);
                                }

                                @Override
                                public void onError(int i, String s) {
                                    ToastUtils.showLong(s);
                                }
                            });

                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    /**
     * 开始直播
     */

    private void startLive(String token) {
        // Resolution type, bitrate and frame rate are fixed here, while the id, token and
        // orientation come from earlier steps.
        final Param param = new Param();
        param.broId = brodId;
        param.broToken = token;
        param.pixel_type = 2;// 分辨率
        param.videoBitrate = 500;// 码率
        param.videoFrameRate = 30;
        param.screenOri = screenOri;
        // 初始化直播, 请在活动开始直播前调用本接口获取开始直播需要的信息
        PelvadorSDK.initBroadcast(param.broId, param.broToken, new WebinarInfoDataSource.LoadWebinarInfoCallback() {
            @Override
            public void onWebinarInfoLoaded(String s, WebinarInfo webinarInfo) {
                // The room, join and webinar fields that BroadcastActivity needs come from the
                // loaded webinar info, and are filled before the intent is built.
                dismissLoadingDialog();
                param.vssToken = webinarInfo.vss_token;
                param.vssRoomId = webinarInfo.vss_room_id;
                param.join_id = webinarInfo.join_id;
                param.webinar_id = webinarInfo.webinar_id;
                param.screenOri = screenOri;
                if (isBeauty) {//美颜
                    param.beautyLevel = 3;
                } else {
                    param.beautyLevel = 0;
                }
                Intent intent = new Intent(PrePareLiveActivity.this, BroadcastActivity.class);
                intent.putExtra("param", param);
                intent.putExtra("webinarInfo", webinarInfo);
                LiveBean liveBean = new LiveBean();
                liveBean.setName(liveExhibitorBean.getName());
                liveBean.setAvatar(liveExhibitorBean.getLogo());
                liveBean.setSubject(subject);
                liveBean.setWebinarId(webinarInfo.webinar_id);
                // A true isCameraBack is reported as camera orientation 1 and false as 0.
                if (isCameraBack) {
                    liveBean.setCameraOri(1);
                } else {
                    liveBean.setCameraOri(0);
                }
                intent.putExtra("liveBean", liveBean);
                startActivity(intent);
                // Finishing removes this setup screen from the back stack once the broadcast
                // screen has opened.
                finish();
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showLong(s);
            }
        });
    }

    private String imageFileName;

    //拍照、选择本地图片
    private void showPublishDialog() {
        // Shows a bottom sheet as wide as the screen, offering the gallery, the camera and a
        // cancel button.
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_personal_center_change_icon);
        Window window = dialog.getWindow();
        WindowManagerHelper.getDisplayWidth(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.getScreenWidth(getApplicationContext()); // 宽度适配屏幕
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.anim_push_bottom);
        dialog.show();

        Button publishPhotoBtn = (Button) dialog.findViewById(R.id.publish_photo_btn);
        Button publishPhotographBtn = (Button) dialog.findViewById(R.id.publish_photograph_btn);

        dialog.findViewById(R.id.btn_cancel)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // Starts the gallery picker with RESULT_RECOG_IMAGE and closes the dialog right away.
        publishPhotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择本地图片
                Intent picintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(picintent,
                        RESULT_RECOG_IMAGE);
                dialog.dismiss();
            }
        });

        publishPhotographBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照
                AcpOptions acpOptions = new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .build();
                // Storage and camera permissions are requested first; only on grant does
                // systemCamera start and return the file name stored in imageFileName. On denial
                // nothing happens beyond the dialog closing.
                Acp.getInstance(PrePareLiveActivity.this).request(acpOptions, new AcpListener() {
                    @Override
                    public void onGranted() {
                        imageFileName = DeviceUtil.systemCamera(PrePareLiveActivity.this, RequestCode.OPEN_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                dialog.dismiss();
            }
        });

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves under the same key that beforeOnCreate reads back.
        outState.putString("imageFileName", imageFileName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择相册
        if (requestCode == RESULT_RECOG_IMAGE && resultCode == RESULT_OK) {
            if (error_flag == true) {

                String reagain_choose_photo = getResources().getString(R.string.reagain_choose_photo);
                showShortToast(reagain_choose_photo);
            } else {
                // Resolves the picked image URI to a file path through the media DATA column. A
                // null cursor falls back to the URI's own path.
                Uri imageFilePath = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(imageFilePath, filePathColumns, null, null, null);
                if (c == null) {
                    RequestToken(imageFilePath.getPath());
                    return;
                }
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                c.close();
                RequestToken(imagePath);
            }
        }

        //拍照
        else if (requestCode == RequestCode.OPEN_CAMERA && resultCode == RESULT_OK) {
            // imageFileName is set in the permission callback and kept in the saved state; the
            // camera result relies on it still holding the name from that call.
            File file = new File(imageFileName);
            try {
                // Adds the photo to the media store before uploading it. If that throws
                // FileNotFoundException or OutOfMemoryError, the error is swallowed, so no upload
                // and no loading dialog follow.
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), null, null);
                RequestToken(file.getAbsolutePath());
            } catch (OutOfMemoryError | FileNotFoundException e) {
            }
        }
    }

    private String uploadFilePath;

    private void RequestToken(String path) {
        showLoadingDialog("");
        // Files over 307200 bytes are re-encoded as PNG into the external cache under their
        // original name. For example, a 500 KB "cover.jpg" becomes "<cache>/cover.jpg", while a
        // 200 KB file is uploaded as it is.
        if (FileUtils.getFileLength(path) > 300 * 1024) {
            String fileName = FileUtils.getFileName(path);
            String path1 = getExternalCacheDir().getPath();
            Bitmap bitmap = BitmapUtil.compress(ImageUtils.getBitmap(path), 300);
            ImageUtils.save(bitmap, path1 + "/" + fileName, Bitmap.CompressFormat.PNG);
            path = path1 + "/" + fileName;
        }
        // Kept in a field because the upload result arrives later in update(), which deletes this
        // file when it is the compressed copy.
        uploadFilePath = path;
        // The suffix is whatever follows the last dot, so "/a/cover.jpg" gives "jpg". A path with
        // no dot yields the whole path, because lastIndexOf returns -1 and the substring starts at
        // 0.
        String suffix = path.substring(path.lastIndexOf(".") + 1);

        Map<String, String> map = new HashMap<>();
        map.put("suffix", suffix);
        HttpAPI2.get(HttpAPI.LIVE,"api/v6/live/upload/getQiNiuToken")
                .params(map)
                .builder()
                .asyn(new JsonBeanCallBack<BaseResp4<QiniuToken>>() {
                    @Override
                    public void onResponse(BaseResp4<QiniuToken> response) {
                        if (response.getCode() == 0) {
                            // The token is kept in a field because update() later needs its domain
                            // to build the cover URL.
                            qiniuToken = response.getData();
                            QiNiuUpLoadHelper.getInstance().uploadSingleImage(PrePareLiveActivity.this, qiniuToken.getUpToken(), uploadFilePath, qiniuToken.getKey());
                        } else {
                            dismissLoadingDialog();
                            ToastUtils.showLong(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        ToastUtils.showLong(e.getMessage());
                    }
                });
    }

    QiniuToken qiniuToken;

    @Override
    public void update(String s, String headUrl) {
        dismissLoadingDialog();
        // The cover URL is the token's domain followed by the uploaded key, so a domain "d/" with
        // the key "k" gives "d/k". Setting it is what lets the start check pass.
        coverUrl = qiniuToken.getDomain() + headUrl;
        GlideImageDisplayer.getInstance().display(this, mImgCover, coverUrl, R.drawable.img_default);
        // Removes only the compressed copy in the cache; the user's own picture stays.
        if (uploadFilePath.startsWith(getExternalCacheDir().getPath())) FileUtils.delete(uploadFilePath);
    }

    //摄像头切换状态
    private boolean isCameraBack = true;
}
