/*
 * Runs the scan screen. The ZXing view passes each decoded text to onScanQRCodeSuccess, which
 * sends it by content to a pass-card bind request, a micro site, exhibitor or product details,
 * lead capture for ten-digit badge numbers, a pipe-separated record save, a JSON handler, or a
 * plain text result page. initData reads the logged-in user, the stored company and the cached
 * event editions, and decides which controls show. Most later branches read mSelectedCompany and
 * LoginBean, which initData sets. Camera preview runs between onResume and onPause, and spotting
 * is restarted after dialogs or a rejected scan so the view decodes again.
 */
package com.obvetor.reedlgsapp.module.scan;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.CollectionUtils;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.RegexUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgs.common.widget.dialog.MyBindCompanySelectDialog;
import com.obvetor.reedlgs.module.LeadsEditActivity;
import com.obvetor.reedlgs.module.ScanSaveActivity;
import com.obvetor.reedlgs.module.ScanStatisticsactivity;
import com.obvetor.reedlgs.module.cardholder.BusinessCardEditActivity;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.PasscodeResp;
import com.obvetor.reedlgsapp.common.utils.android.view.WindowManagerHelper;
import com.obvetor.reedlgsapp.common.widget.dialog.BindDialog;
import com.obvetor.reedlgsapp.common.widget.dialog.CodeDialog;
import com.obvetor.reedlgsapp.common.widget.dialog.PictrueSelectDialog;
import com.obvetor.reedlgsapp.module.web.ExhibitionDetailsActivity;
import com.obvetor.reedlgsapp.module.web.MicroSiteActivity;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.bean.ScanBean;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.manager.BehaviorManager;
import com.obvetor.reslib.common.manager.ScanBuriedPointsManager;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.ObjectSerializer;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.other.ARouterJump;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

/**
 * 二维码扫描
 */
public class QrcodeScanActivity extends BaseTitleActivity implements QRCodeView.Delegate, View.OnClickListener, DialogInterface.OnDismissListener {

    private QRCodeView mQRCodeView;//扫码view
    private TextView mLightText;//手电筒文本
    private LinearLayout mPhotoLayout;//相册
    private LinearLayout mHistoryLayout;//历史
    private RelativeLayout mEventLayout;//展会title布局
    private boolean isLight = false;//手电筒状态
    private ImageView mLight;//手电筒按钮
    /**
     * Last decoded text. onScanQRCodeSuccess sets it before routing because isHandle reads this
     * field, not the bean, for its panorama check and its text fallback.
     */
    private String result;//二维码内容
    /**
     * Request codes for gallery picks. A result under RESULT_LOAD_IMAGE is decoded as a QR image,
     * and a result under RESULT_RECOG_IMAGE is passed to the business card editor.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    private static int RESULT_RECOG_IMAGE = 2;
    /**
     * Identity type of the logged-in user. Only a case-insensitive "AXON" enables badge capture in
     * onScanQRCodeSuccess and the code dialog in onClick.
     */
    private String mIdentityType;//身份
    /**
     * Companies offered by the selector. It starts as an empty list, so showCompanySelect gets a
     * non-null list even when initData never replaces it.
     */
    private ArrayList<UserBean.CompanyproFile> mCompanyproFileList = new ArrayList<>();
    private UserBean LoginBean;//登录用户信息
    private TextView mEventName;//展会名称
    /**
     * Photo file path returned by DeviceUtil.systemCamera. onSaveInstanceState writes it and
     * beforeOnCreate restores it, so the OPEN_CAMERA result can still find the file.
     */
    private String imageFileName;//调用系统相机路径
    /**
     * Restored from the "photo_error" key. When true, both gallery result branches show a toast
     * instead of reading the picked image.
     */
    private boolean error_flag;//图片截取失败
    /**
     * Company the scans are saved under. When it is null, badge capture, the history screen and
     * the business card editor are all skipped.
     */
    private UserBean.CompanyproFile mSelectedCompany;//展会
    private TextView mCode;
    private TextView mQrCodeHintText;
    /**
     * Shows loading and then the bind result. Its dismiss calls this activity's onDismiss, which
     * restarts spotting.
     */
    private BindDialog bindDialog;
    /**
     * Cached event editions, ordered by weight. After a successful bind, the new company's event
     * edition name is looked up here by id.
     */
    private List<EventEdition> mEventEditionList;
    private EventEditionCardDao mEventEdtionCardDao = new EventEditionCardDao();
    @Override
    public void updateTitleUI() {
        super.updateTitleUI();

        setImmerse(false);
        // Context.getDrawable(int) exists only from Lollipop on, so older devices load the close
        // icon through Resources.getDrawable.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLeftIcon(getDrawable(R.drawable.a_icon_czxx_close));
        } else {
            setLeftIcon(getResources().getDrawable(R.drawable.a_icon_czxx_close));
        }
        // Converts 7dp to pixels for the current screen density before setting the padding.
        setLeftIconPadding(DeviceUtil.dp2px(this,7));
        setTitleTextColor(getResources().getColor(R.color.black_000000));
        setRightTextColor(getResources().getColor(R.color.black_000000));
        setTitleBackground(getResources().getColor(R.color.white));
        setFrameBackground(getResources().getColor(R.color.transparent_00000000));
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Restores state before the views are built, so a camera result arriving after the
        // activity was recreated still has imageFileName.
        if (savedInstanceState != null) {
            error_flag = savedInstanceState.getBoolean("photo_error");
            imageFileName = savedInstanceState.getString("image_file_name");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera target path. Without it, the OPEN_CAMERA branch of onActivityResult
        // would build a File from null after recreation.
        outState.putString("image_file_name", imageFileName);
    }

    @Override
    protected void initBodyUI() {
        // Looks up the views and sends every tappable control to onClick. The activity registers
        // itself as the decode delegate and as the bind dialog's dismiss listener, then asks for
        // permissions. Scanning starts only once permission is granted.
        setTitleText(getResources().getString(R.string.scan));
        bindDialog=new BindDialog(QrcodeScanActivity.this);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        mEventLayout = (RelativeLayout) findViewById(R.id.event_layout);
        mHistoryLayout = (LinearLayout) findViewById(R.id.history_layout);
        mEventName = (TextView) findViewById(R.id.event_name);
        mLightText = (TextView) findViewById(R.id.light_text);
        mQrCodeHintText = (TextView) findViewById(R.id.tv_qr_hint);
        mLight = (ImageView) findViewById(R.id.light);
        TextView arrowsText = (TextView) findViewById(R.id.arrows_text);
        ImageView arrowsImg = (ImageView) findViewById(R.id.arrows);
        mPhotoLayout = (LinearLayout) findViewById(R.id.photo_layout);
        LinearLayout light_layout = (LinearLayout) findViewById(R.id.light_layout);
        mCode = (TextView) findViewById(R.id.code);
        arrowsText.setOnClickListener(this);
        arrowsImg.setOnClickListener(this);
        mPhotoLayout.setOnClickListener(this);
        mHistoryLayout.setOnClickListener(this);
        light_layout.setOnClickListener(this);
        mEventLayout.setOnClickListener(this);
        // Without this delegate, decoded text never reaches onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this);
        mCode.setOnClickListener(this);
        bindDialog.setOnDismissListener(this);
        permission();
    }

    @Override
    protected void initData() {
        // Handles three states. A logged-in user with companies gets the event bar, a restored or
        // first company, and the code button. A logged-in user with no companies sees the code
        // button relabelled to identify and loses the event, history and photo controls. A
        // logged-out user has the code button hidden and the same controls removed. It runs again
        // after a successful bind to rebuild the screen.
        LoginBean = ReedlgsApplication.getUserInfoBean(this);
        mSelectedCompany = ReedlgsApplication.getSaveCompany(this);
        mEventEditionList = mEventEdtionCardDao.queryAllEventEditionOrderByWeight(this);
        // A user counts as logged in only when both the bean and its user id are present.
        if (LoginBean != null && LoginBean.getUserId() != null) {
            //已登录
            mIdentityType = LoginBean.getIdentityType();
            if (CollectionUtils.isNotEmpty(LoginBean.getCompanyprofileList())) {
                //有展会
                mEventLayout.setVisibility(View.VISIBLE);
                mCode.setVisibility(View.VISIBLE);
                mCompanyproFileList = LoginBean.getCompanyprofileList();
                if (mSelectedCompany != null) {
                    //上一次展会
                    mSelectedCompany.setUserId(LoginBean.getUserId());
                    mSelectedCompany.setSessionId(LoginBean.getSessionId());
                    mEventName.setText(LanguageHelper.showLanguageText(QrcodeScanActivity.this,mSelectedCompany.getEventEditionName()));
                    mQRCodeView.startSpot();
                } else {
                    //默认选择第一个展会
                    if (mCompanyproFileList != null && mCompanyproFileList.size() >= 1) {
                        // Makes the first company the selection and persists it through
                        // showSelectedCompany. Spotting is started here only in the stored-company
                        // branch; otherwise the permission grant or onResume starts it.
                        showSelectedCompany(mCompanyproFileList.get(0));
                    } else {
                        setRightText(null);
                    }
                }
            } else {
                //没有展会
                mEventLayout.setVisibility(View.GONE);
                mHistoryLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.GONE);
                mCode.setVisibility(View.VISIBLE);
                mCode.setText(getString(R.string.scan_pwd_title_identify));
                //提示信息
                mQrCodeHintText.setText(getString(R.string.scan_text));
            }
        } else {
            //未登录
            mQRCodeView.startSpot();
            mCode.setVisibility(View.INVISIBLE);
            mPhotoLayout.setVisibility(View.GONE);
            mEventLayout.setVisibility(View.GONE);
            mHistoryLayout.setVisibility(View.GONE);
            //未登录二维码提示信息
            mQrCodeHintText.setText(getString(R.string.scan_text));
            setRightText(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground restarts preview and spotting. onPause stops the camera,
        // so decoding happens only while the screen is visible.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    @Override
    protected void onPause() {
        super.onPause();
        mQRCodeView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen with the torch on turns it off through light(), which also resets the
        // icon and isLight.
        if (isLight) {
            //手电筒开启
            light();
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the scan view before the base class tears the activity down.
        mQRCodeView.onDestroy();  // 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        FLog.json("result:" + result);
        // Must be set before routing, because isHandle reads this field.
        this.result = result;
        vibrate();
        if (result != null && result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
            // Needs a logged-in user and all three markers. The passcode= value becomes cardCode
            // and is the one sent. The scanToLite value is passed as the first argument, which
            // bindVip does not forward.
            if (LoginBean != null && result.contains("/index.html#/bindPasscodeCard") && result.contains("scanToLite=") && result.contains("passcode=")) {
                //绑定密码卡
                Map<String, String> data = StringUtil.urlSplit(result);
                String passcode = data.get("scanToLite");
                String code = data.get("passcode");
                bindVip(passcode, code);
            } else if (result.contains("companyRef=")) {//微站
                // Records scan type "3" and behavior code 1022 with the extracted companyRef
                // value, then opens the full URL in MicroSiteActivity as a web page.
                String value = StringUtil.StringUrlCompanyRefValue(result);
                ScanBean scanBean = new ScanBean();
                scanBean.setId(value);
                scanBean.setType("3");
                ScanBuriedPointsManager.buried(this, scanBean);
                BehaviorManager.getInstance().behaviorReport(this, 1022, value, "", "");
                Intent intent = new Intent(this, MicroSiteActivity.class);
                intent.putExtra("URL", result);
                intent.putExtra("IsWeb", true);
                startActivity(intent);
            } else if (result.contains("detail/companyProfile?companyProfileId=") || result.contains("/exhibitors/detail?")) {//展商
                // Exhibitor URL. Its id, edition and event code come from the query parameters. As
                // type "1", isHandle awards points and opens the exhibitor page.
                Map<String, String> data = StringUtil.urlSplit(result);
                ScanBean scanBean = new ScanBean();
                scanBean.setQrContent(result);
                scanBean.setId(data.get("companyProfileId"));
                scanBean.setEventEditionId(data.get("eventEditionId"));
                scanBean.setEventCode(data.get("eventCode"));
                scanBean.setType("1");
                if (!isHandle(scanBean)) {
                    mQRCodeView.startSpot();
                }
            } else if (result.contains("detail/product?productId=") || result.contains("/exhibits/detail?")) {//展品
                // Product URL. It is handled like the exhibitor branch, but with productId and
                // type "2".
                Map<String, String> data = StringUtil.urlSplit(result);
                ScanBean scanBean = new ScanBean();
                scanBean.setId(data.get("productId"));
                scanBean.setEventEditionId(data.get("eventEditionId"));
                scanBean.setEventCode(data.get("eventCode"));
                scanBean.setType("2");
                scanBean.setQrContent(result);
                if (!isHandle(scanBean)) {
                    mQRCodeView.startSpot();
                }
            } else if (result.contains("360vt.cn/")) {
                //全景链接
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(result));
                startActivity(intent);
            } else {
                //网站
                Intent intent = new Intent(this, ScanResultActivity.class);
                intent.putExtra("ScanResult", result);
                startActivity(intent);
            }
        } else if (mIdentityType != null && mIdentityType.equalsIgnoreCase("AXON") && mSelectedCompany != null && StringUtil.isTenNumeric(result)) {
            // Looks up leads for this edition and company that already hold the scanned number. A
            // match opens the editor under LEAD_REFRESH; no match opens the save screen under SCAN
            // with the scan time in milliseconds as a string.
            List<Leads> list = new LeadsDao().querryUseridSyn(this, mSelectedCompany.getEventEditionId(), mSelectedCompany.getCompanyProfileId(), result);
            if (list.size() > 0) {
                //已存在,跳转到详情
                Intent intent = new Intent(this, LeadsEditActivity.class);
                intent.putExtra("COMPANYNAME", mSelectedCompany.getCompanyName());
                intent.putExtra("SynLGToApp", list.get(0));
                startActivityForResult(intent, RequestCode.LEAD_REFRESH);
            } else {
                //不存在，新建保存
                Intent intent = new Intent(this, ScanSaveActivity.class);
                intent.putExtra("COMPANY", mSelectedCompany);
                intent.putExtra("Result", result);
                intent.putExtra("SCANTIME", (System.currentTimeMillis()) + "");
                startActivityForResult(intent, RequestCode.SCAN);
            }
        } else if (RegexUtil.matchs("([\\S\\s]*\\|[\\S\\s]*){6}", result)) {
            Intent intent = new Intent(this, ScanSaveActivity.class);
            intent.putExtra("COMPANY", mSelectedCompany);
            intent.putExtra("Result", result);
            intent.putExtra("SCANTIME", (System.currentTimeMillis()) + "");
            startActivityForResult(intent, RequestCode.SCAN);
        } else if (result.trim().startsWith("{")) {
            //json字符串解析失败，则跳转到文本页面
            ScanBean bean = JSON.parseObject(result, ScanBean.class);
            if (bean == null) {
                Intent intent = new Intent(this, ScanResultActivity.class);
                intent.putExtra("ScanResult", result);
                startActivity(intent);
            } else if(!isHandle(bean)){
                mQRCodeView.startSpot();
            }
        } else {
            //其他内容，显示扫描内容
            Intent intent = new Intent(this, ScanResultActivity.class);
            intent.putExtra("ScanResult", result);
            startActivity(intent);
        }
    }

    /**
     * bindVip
     */
    private void bindVip(String passcode, String cardCode) {
        // Shows the bind dialog's loading state, then posts the card code with the current user's
        // id and session. LoginBean is non-null here because the calling branch checks it.
        bindDialog.loading(getString(R.string.bind_password_card));
        requestPasscode(cardCode,LoginBean.getUserId(),LoginBean.getSessionId());
    }


    /**
     * 特殊条码识别处理
     *
     * @param bean
     * @return true 已处理  false 未处理
     */
    private boolean isHandle(ScanBean bean) {
        // Type "0" is an event edition, "1" an exhibitor and "2" a product. These three record
        // history, start ShowInitService for the edition, navigate and return true. Other types
        // open the external viewer for a panorama result, or else show the raw text.
        EventEdition eventEdition = new EventEdition();
        String type = bean.getType();
        if ("0".equals(type)) {
            // For an edition code the bean id is the edition id. Copying it first lets
            // recordHistory and the service task see the edition.
            bean.setEventEditionId(bean.getId());
        }
        recordHistory(bean);
        eventEdition.setId(bean.getEventEditionId());
        eventEdition.setEventCode(bean.getEventCode());
        ShowInitService.startService(this, new TaskInfo(eventEdition.getId(), eventEdition.getName()));
        if (type != null && type.equalsIgnoreCase("0")) {//跳转展会首页
            ExhibitionDetailsActivity.actionStart(this, bean.getEventEditionId(), bean.getEventCode(), true);
            return true;
        } else if (type != null && type.equalsIgnoreCase("1")) {//展商
            //增加积分并跳转展商详情
            increaseIntegral(4);
            ARouterJump.jumpCompany(bean.getId(), bean.getEventCode());
            return true;
        } else if (type != null && type.equalsIgnoreCase("2")) {//展品
            //增加积分并跳转展品详情
            increaseIntegral(4);
            ARouterJump.jumpProduct(bean.getId(), bean.getEventCode());
            return true;
        }
        // Tests the raw scanned text in the field, not bean fields, so a JSON scan of another type
        // can still reach the external viewer.
        if (result != null && result.toLowerCase().startsWith("http") && result.contains("360vt.cn/")) {//全景链接
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(result));
            startActivity(intent);
            return true;
        }
        if (type != null && (type.equalsIgnoreCase("2") || type.equalsIgnoreCase("1"))) {
            //展商或展品，提示没有数据，重新扫码
            showNoDataDialog();
            return false;
        }
        // Fallback for unrecognised types: the raw scanned text goes to the result page.
        Intent intent = new Intent(this, ScanResultActivity.class);
        intent.putExtra("ScanResult", result);
        startActivity(intent);
        return true;
    }

    /**
     * 震动
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms as feedback that a code was read.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        FLog.json("打开相机出错");
    }

    /**
     * 选择展会
     */
    private void showCompanySelect(ArrayList<UserBean.CompanyproFile> mCompanyproFileList) {
        // The dialog preselects the current company. Choosing one persists it, closes the dialog
        // and restarts spotting.
        MyBindCompanySelectDialog dialog = new MyBindCompanySelectDialog(this, mCompanyproFileList);
        dialog.setSelecteditem(mSelectedCompany);
        dialog.setOnCompanySelectedListener(new MyBindCompanySelectDialog.OnCompanySelectedListener() {
            @Override
            public void onSelectedCompany(Dialog innerDialog, UserBean.CompanyproFile selecteditem) {
                showSelectedCompany(selecteditem);
                innerDialog.dismiss();
                mQRCodeView.startSpot();
            }

            @Override
            public void onDismiss(Dialog innerDialog) {
                innerDialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示选择展会
     *
     * @param selecteditem
     */
    private void showSelectedCompany(UserBean.CompanyproFile selecteditem) {
        // Needs LoginBean to be non-null. Persisting through setSaveCompany lets initData restore
        // this choice on the next launch.
        mSelectedCompany = selecteditem;
        mSelectedCompany.setUserId(LoginBean.getUserId());
        mSelectedCompany.setSessionId(LoginBean.getSessionId());
        mEventName.setText(LanguageHelper.showLanguageText(getApplicationContext(),mSelectedCompany.getEventEditionName()));
        ReedlgsApplication.setSaveCompany(getApplicationContext(), mSelectedCompany);
    }

    /**
     * 照相
     */
    private void showPublishDialog() {
        PictrueSelectDialog dialog = new PictrueSelectDialog(this);
        dialog.setOnPictrueSelectedListener(new PictrueSelectDialog.OnPictrueSelectedListener() {
            @Override
            public void onCamera(Dialog innerDialog) {
                //请求存储和相机权限
                Acp.getInstance(QrcodeScanActivity.this).request(new AcpOptions.Builder()
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .build(), new AcpListener() {
                            @Override
                            public void onGranted() {
                                mQRCodeView.stopCamera();
                                // The returned path is kept for the OPEN_CAMERA branch of
                                // onActivityResult. If the activity is recreated meanwhile, this
                                // field is restored from the saved instance state.
                                imageFileName = DeviceUtil.systemCamera(QrcodeScanActivity.this, RequestCode.OPEN_CAMERA);
                            }

                            @Override
                            public void onDenied(List<String> permissions) {
                            }
                        }
                );
                // Closes the chooser straight away; the permission result arrives later through
                // the listener.
                innerDialog.dismiss();
            }

            @Override
            public void onPhotoAlbum(Dialog innerDialog) {
                // Picks from external images under RESULT_RECOG_IMAGE, so the chosen picture opens
                // in the business card editor rather than being decoded.
                Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_RECOG_IMAGE);
                innerDialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The event bar, the arrow and the arrow text all open the company selector. The photo
        // action needs a logged-in user, and the history action does nothing without a selected
        // company.
        switch (v.getId()) {
            case R.id.event_layout://展会
            case R.id.arrows://选择展会
            case R.id.arrows_text:
                showCompanySelect(mCompanyproFileList);
                break;
            case R.id.photo_layout://名片扫描
                if (LoginBean != null) {
                    showPublishDialog();
                } else {
                    Toast.makeText(this, "请去登录！登录完后方可使用名片功能", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.light_layout://打开/关闭闪光灯
                light();
                break;
            case R.id.history_layout://查看扫描历史记录
                if (mSelectedCompany != null) {
                    Intent intent = new Intent(this, ScanStatisticsactivity.class);
                    intent.putExtra("COMPANY", mSelectedCompany);
                    startActivity(intent);
                }
                break;
            case R.id.code://标识码
                // The assignment inside the condition refreshes mIdentityType from the user. Non-AXON
                // or logged-out users are sent to the add-exhibition route instead of the code dialog.
                if (LoginBean == null || LoginBean.getUserId() == null || !"AXON".equalsIgnoreCase(mIdentityType=LoginBean.getIdentityType())) {
                    ARouter.getInstance()
                            .build("/com/AddExhibition")
                            .withTransition(R.anim.anim_act_bottom_in, R.anim.anim_act_bottom_none)
                            .navigation();
                } else {
                    showCode();
                }
                break;
        }
    }

    /**
     * 开启/关闭 手电筒
     */
    private void light() {
        // Both states set the same label; only the icon changes, showing the flash-off icon while
        // the torch is lit. isLight must stay in step because onStop reads it.
        if (!isLight) {
            mQRCodeView.openFlashlight(); // 打开闪光灯
            mLightText.setText(R.string.light);
            isLight = true;
            mLight.setImageResource(R.drawable.icon_scan_flashoff);
        } else {
            mQRCodeView.closeFlashlight(); // 关闭灯光
            mLightText.setText(getString(R.string.light));
            isLight = false;
            mLight.setImageResource(R.drawable.icon_scan_flash);
        }
    }

    /**
     * 输入标识码
     */
    private void showCode() {
        // Accepts only input that StringUtil.isTenNumeric approves. Valid input opens the save
        // screen like a scanned badge and closes the dialog. Invalid input shows a toast and
        // leaves the dialog open for correction.
        CodeDialog dialog = new CodeDialog(this);
        dialog.setCodeListener(new CodeDialog.CodeListener() {

            @Override
            public void comfirm(String code, Dialog innerDialog) {
                if (StringUtil.isTenNumeric(code)) {
                    Intent intent = new Intent(getApplicationContext(), ScanSaveActivity.class);
                    intent.putExtra("COMPANY", mSelectedCompany);
                    intent.putExtra("Result", code);
                    intent.putExtra("SCANTIME", (System.currentTimeMillis()) + "");
                    startActivityForResult(intent, RequestCode.SCAN);
                    innerDialog.dismiss();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_enter_code), Toast.LENGTH_LONG).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * 记录扫描历史
     *
     * @param scanBean
     */
    private void recordHistory(ScanBean scanBean) {
        // Every bean is sent to ScanBuriedPointsManager. Only types "0", "1" and "2" also report
        // behavior codes 1023, 1020 and 1021 with the id, edition and event code.
        String type = scanBean.getType();
        ScanBuriedPointsManager.buried(this, scanBean);
        if ("0".equals(type)) {
            BehaviorManager.getInstance().behaviorReport(this, 1023, scanBean.getId(), scanBean.getEventEditionId(), scanBean.getEventCode());
        } else if ("1".equals(type)) {
            BehaviorManager.getInstance().behaviorReport(this, 1020, scanBean.getId(), scanBean.getEventEditionId(), scanBean.getEventCode());
        } else if ("2".equals(type)) {
            BehaviorManager.getInstance().behaviorReport(this, 1021, scanBean.getId(), scanBean.getEventEditionId(), scanBean.getEventCode());
        }
    }

    /**
     * dialog没有结果提示
     */
    public void showNoDataDialog() {
        // Sizes the dialog to 80% of the display width; on a 1080 px screen that is (int)(1080 *
        // 0.8) = 864 px. Dismissing by OK or by touching outside restarts spotting.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_nodata);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        int with = WindowManagerHelper.getDisplayWidth(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (with * 0.8);
        window.setAttributes(lp);
        Button ok = (Button) dialog.findViewById(R.id.OK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mQRCodeView.startSpot();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode.SCAN && resultCode == ResultCode.SCAN) {
            finish();
        } else  if (requestCode == RequestCode.LEAD_REFRESH && resultCode == ResultCode.LEAD_REFRESH) {
            setResult(ResultCode.LEAD_REFRESH);
            finish();
        } else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK) {
            if (error_flag) {
                showShortToast("选择图片失败,请重新选择");
            } else {
                // data.getData() is the URI of the picked image, which is passed to the content
                // resolver query.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null) {
                    final String picturePath = selectedImage.getPath();
                    new AsyncTask<Void, Void, String>() {
                        @Override
                        protected String doInBackground(Void... params) {
                            // Decoding an image file blocks, so it runs in doInBackground and the
                            // result is handled on the main thread in onPostExecute.
                            return QRCodeDecoder.syncDecodeQRCode(picturePath);
                        }

                        @Override
                        protected void onPostExecute(String result) {
                            if (TextUtils.isEmpty(result)) {
                                Toast.makeText(QrcodeScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                            } else {
                                // In this no-cursor branch the decoded text is routed like a
                                // camera scan. In the cursor branch below it is only shown in a
                                // toast.
                                onScanQRCodeSuccess(result);
                            }
                        }
                    }.execute();
                    return;
                }
                // Reads the path from the first row, then closes the cursor before starting the
                // background decode.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                final String picturePath = cursor.getString(columnIndex);
                cursor.close();
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return QRCodeDecoder.syncDecodeQRCode(picturePath);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (TextUtils.isEmpty(result)) {
                            Toast.makeText(QrcodeScanActivity.this, "未发现二维码", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(QrcodeScanActivity.this, result, Toast.LENGTH_SHORT).show();
                        }
                    }
                }.execute();
            }
        } else if (requestCode == RESULT_RECOG_IMAGE && resultCode == RESULT_OK) {
            if (error_flag) {
                showShortToast("选择图片失败,请重新选择");
            } else {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null) {
                    final String picturePath = selectedImage.getPath();
                    // The picture opens in the card editor only when a company is selected;
                    // otherwise the pick is dropped.
                    if (mSelectedCompany != null)
                        BusinessCardEditActivity.actionStartSave(QrcodeScanActivity.this, picturePath, mSelectedCompany.getCompanyProfileId());
                    return;
                }
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                final String picturePath = cursor.getString(columnIndex);
                cursor.close();
                if (mSelectedCompany != null)
                    BusinessCardEditActivity.actionStartSave(QrcodeScanActivity.this, picturePath, mSelectedCompany.getCompanyProfileId());
            }
        }else if (requestCode == RequestCode.OPEN_CAMERA && resultCode == RESULT_OK) {//相机拍照返回
            // imageFileName was set in onGranted or restored in beforeOnCreate.
            File destImage = new File(imageFileName);
            try {
                ContentResolver cr = getContentResolver();
                // Adds the photo to the media store. The returned URI, null when the insert
                // fails, is not used. The card editor gets the original file path.
                MediaStore.Images.Media.insertImage(cr, destImage.getAbsolutePath(), null, null);
                String realPath = destImage.getAbsolutePath();
                if (mSelectedCompany != null)
                    BusinessCardEditActivity.actionStartSave(QrcodeScanActivity.this, realPath, mSelectedCompany.getCompanyProfileId());
            } catch (OutOfMemoryError | FileNotFoundException e) {
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Registered only on bindDialog, so after a bind attempt's result is closed the scanner
        // decodes again.
        FLog.d("//绑定密码卡loading dismiss的时候，即可以再次扫码");
        mQRCodeView.startSpot();
    }





    /**
     * 绑定密码卡
     *
     * @param cardCode
     * @param uid
     * @param sid
     */
    private void requestPasscode(String cardCode,String uid,String sid) {
        // Posts the user id, session id, card code and isService "0". Errors show the exception
        // message in the bind dialog. A successful reply adds the bound company to the user, saves
        // the user to Sp under "UserInfo", posts true tagged "BIND_COMPANY" on EventBus, reruns
        // initData and reports behavior code 1029.
        Map<String, String> params = new HashMap<>();
        params.put("userId", uid);
        params.put("sessionId",sid);
        params.put("passCode", cardCode);
        params.put("isService", "0");
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/bindingPasscode.do")
                .params(params)
                .builder()
                .asyn(new InvalidUserCallBack<PasscodeResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        bindDialog.showResult(e.getMessage());
                    }

                    @Override
                    public void onResponse(PasscodeResp response) {
                        // Closes the base class's loading dialog. bindDialog stays open and shows
                        // the result text below.
                        dismissLoadingDialog();
                        if (HttpAPI2.isSuccess(response)) {
                            // Sets the identity in memory before serializing, so the stored user
                            // carries AXON.
                            LoginBean.setIdentityType("AXON");
                            PasscodeResp.ResultList resultList = response.getResultList();
                            UserBean.CompanyproFile companyproFile = new UserBean.CompanyproFile();
                            companyproFile.setPasscode(resultList.getPasscode());
                            companyproFile.setSessionId(LoginBean.getSessionId());
                            companyproFile.setUserId(LoginBean.getUserId());
                            companyproFile.setCompanyName(resultList.getCompanyName());
                            companyproFile.setCompanyProfileId(resultList.getCompanyProfileId());
                            companyproFile.setCompanyRef(resultList.getCompanyRef());
                            companyproFile.setCreated(resultList.getCreated());
                            companyproFile.setEventEditionId(resultList.getEventEditionId());
                            if (mEventEditionList != null&&mEventEditionList.size()>0) {
                                // Takes the name of the first cached edition whose id matches.
                                // With no match, the new company gets no edition name.
                                for (EventEdition eventEdition:mEventEditionList){
                                    //有匹配的
                                    if(eventEdition.getId().equals(resultList.getEventEditionId())){
                                        companyproFile.setEventEditionName(eventEdition.getName());
                                        break;
                                    }
                                }
                            }
                            // Creates the company list when the user has none yet; otherwise the
                            // new company is appended to the existing list.
                            if (LoginBean.getCompanyprofileList() == null) {
                                ArrayList<UserBean.CompanyproFile> companyprofileList = new ArrayList<>();
                                companyprofileList.add(companyproFile);
                                LoginBean.setCompanyprofileList(companyprofileList);
                            } else {
                                LoginBean.getCompanyprofileList().add(companyproFile);
                            }
                            Sp.putString(getApplicationContext(), "UserInfo", ObjectSerializer.serialize(LoginBean));
                            EventBus.getDefault().post(true, "BIND_COMPANY");
                            initData(); // the scanner now offers the bound company and takes badges
                            BehaviorManager.getInstance().behaviorReport(QrcodeScanActivity.this, 1029, LoginBean.getUserId(), resultList.getEventEditionId(), "");
                            bindDialog.showResult(response.getResultDesc());
                        } else {
                            bindDialog.showResult(response.getResultDesc());
                        }
                    }
                });
    }


    private void increaseIntegral(int type) {
        // Does nothing without a stored user. Otherwise it posts the user id and the type as a
        // string, and both the reply and any error are ignored.
        UserBean userInfoBean = ReedlgsApplication.getUserInfoBean(this);
        if (userInfoBean != null) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("userId", ReedlgsApplication.getUserInfoBean(this).getUserId());
            paramsMap.put("type", String.valueOf(type));
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "wxApi/v5/vip/increaseIntegral")
                    .params(paramsMap)
                    .builder()
                    .asyn(new InvalidUserCallBack<BaseResp3>() {
                        @Override
                        public void onError(Call call, Exception e) {

                        }

                        @Override
                        public void onResponse(BaseResp3 response) {

                        }
                    });
        }
    }


    @Override
    public void finish() {
        // Every close, including after a permission denial or a saved scan, slides the screen out
        // to the bottom.
        super.finish();
        overridePendingTransition(R.anim.anim_act_bottom_none, R.anim.anim_act_bottom_out);
    }


    public void permission() {
        // Runs from initBodyUI. Granting storage and camera starts spotting, and a denial closes
        // the scanner.
        Acp.getInstance(this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .build(),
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
