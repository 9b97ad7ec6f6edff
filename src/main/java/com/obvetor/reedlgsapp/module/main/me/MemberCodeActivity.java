/*
 * Shows the current user's membership codes: avatar, nickname, barcode value, and barcode and QR
 * images. getAccountVipCodeInfo fetches the data once when the body UI is built. On success
 * refreshUI decodes each image string with FileUtils.stringToBitmap and loads the result through
 * Glide. Tapping either code decodes that image again into a full-screen preview overlay, and
 * tapping the overlay hides it. resultList stays null until a successful response, and both code
 * taps check it, so taps before loading do nothing.
 */
package com.obvetor.reedlgsapp.module.main.me;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obvetor.base.utils.BarUtils;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.GetVipInfoResp;
import com.obvetor.reedlgsapp.common.utils.FileUtils;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.CircleImageView;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MemberCodeActivity extends BaseTitleActivity implements View.OnClickListener {
    private CircleImageView mCliHead;
    private TextView mTvName;
    private TextView mTvMemberCode;
    private TextView mTvBarCode;
    private ImageView mIvBarCode;
    private ImageView mIvQrCode;
    private ConstraintLayout mClPreview;
    private ImageView mIvPreview;
    /**
     * Set only by a successful response with a non-null result; both refreshUI and the code taps
     * read from it.
     */
    private GetVipInfoResp.ResultList resultList;

    @Override
    protected void afterOnCreate(Bundle bundle) {
        super.beforeOnCreate(bundle);
        BarUtils.immersionFull(this, false);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_member_code;
    }

    @Override
    public void updateTitleUI() {
        super.updateTitleUI();
        // Dark frame and title bar with white text and a white back icon.
        setFrameBackground(Color.parseColor("#333333"));
        setTitleBackground(Color.parseColor("#333333"));
        setTitleTextColor(Color.parseColor("#FFFFFF"));
        setLeftIcon(R.drawable.a_icon_navbar_whiteback);
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getString(R.string.member_code));
        mCliHead = (CircleImageView) findViewById(R.id.cli_head);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvMemberCode = (TextView) findViewById(R.id.tv_member_code);
        mTvBarCode = (TextView) findViewById(R.id.tv_barCode);
        mIvBarCode = (ImageView) findViewById(R.id.iv_barCode);
        mIvQrCode = (ImageView) findViewById(R.id.iv_qrCode);
        mClPreview = (ConstraintLayout) findViewById(R.id.cl_preview);
        mIvPreview = (ImageView) findViewById(R.id.iv_preview);

        mClPreview.setOnClickListener(this);
        mIvBarCode.setOnClickListener(this);
        mIvQrCode.setOnClickListener(this);

        // The only place the request starts; it does not retry, so a failed load leaves the screen
        // empty.
        getAccountVipCodeInfo();
    }

    private void getAccountVipCodeInfo() {
        Map<String, String> map = new HashMap<>();
        // Assumes a stored user, since a null from getUserInfoBean would throw a
        // NullPointerException here. MeFragment2 opens this screen only for a logged-in user with
        // a user id.
        map.put("userId",ReedlgsApplication.getUserInfoBean(this).getUserId());
        String url = "wxApi/v5/vip/getAccountVipCodeInfo";
        HttpAPI2.get(HttpAPI.HOST_URL_APP, url)
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<GetVipInfoResp>() {
                    @Override
                    public void onResponse(GetVipInfoResp o) {
                        // A response that is not a success, or one without a result, leaves the
                        // views unfilled and resultList null.
                        if (HttpAPI2.isSuccess(o)) {
                            resultList = o.getResultList();
                            if (resultList != null) {
                                refreshUI();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                    }
                });

    }

    private void refreshUI() {
        // Falls back to default_avatar while the avatar loads or if it cannot be loaded.
        GlideImageDisplayer.getInstance().display(this, mCliHead, resultList.getHeadImgUrl(), R.drawable.default_avatar);
        mTvName.setText(resultList.getNickName());
        mTvBarCode.setText(resultList.getBarcodeValue());
        RequestManager with = Glide.with(this);
        // The barcode arrives as a string and is decoded to a Bitmap before Glide loads it; the QR
        // code below follows the same path.
        RequestBuilder<Drawable> load = with.load(FileUtils.stringToBitmap(resultList.getBarcode()));
        load.into(mIvBarCode);
        RequestManager with1 = Glide.with(this);
        RequestBuilder<Drawable> load1 = with1.load(FileUtils.stringToBitmap(resultList.getQrcode()));
        load1.into(mIvQrCode);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_barCode:
                // codes are not loaded yet
                if (resultList == null) {
                    break;
                }
                // The overlay is shown before the image is decoded and loaded into it.
                mClPreview.setVisibility(View.VISIBLE);
                RequestManager with = Glide.with(this);
                RequestBuilder<Drawable> load = with.load(FileUtils.stringToBitmap(resultList.getBarcode()));
                load.into(mIvPreview);
                break;
            case R.id.iv_qrCode:
                // Same guard as the barcode case: with no data yet, the tap is ignored.
                if (resultList == null) {
                    break;
                }
                mClPreview.setVisibility(View.VISIBLE);
                RequestManager with1 = Glide.with(this);
                RequestBuilder<Drawable> load1 = with1.load(FileUtils.stringToBitmap(resultList.getQrcode()));
                load1.into(mIvPreview);
                break;
            case R.id.cl_preview:
                // Hiding the overlay leaves the last image in mIvPreview until the next tap
                // replaces it.
                mClPreview.setVisibility(View.GONE);
                break;

        }
    }

}
