/*
 * Opens an exhibitor micro site from the URL extra and puts a heart button on it for collecting
 * the site. The heart's state lives in a WebBean row found by URL among the user's rows, or in a
 * new row built from the URL. Each tap writes the row back, marked for upload, and finish returns
 * the row to the caller.
 */
package com.obvetor.reedlgsapp.module.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.WebBean;
import com.obvetor.reslib.common.db.dao.WebDao;
import com.obvetor.reslib.common.utils.StringUtil;
import com.obvetor.reslib.module.web.NormalWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An exhibitor micro site (extra URL), with a collect heart kept in the WebBean table
 * (IsUpdata 0 until CollectedManager uploads it). Returns the WebBean.
 */
public class MicroSiteActivity extends NormalWebActivity {

    private UserBean mUser;
    private WebDao mWebDao;
    private WebBean mWebBean;
    private ImageView mShowLike;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        mUrl = getIntent().getStringExtra("URL");
        // The page is loaded as a network URL as soon as the screen opens.
        mType = TYPE_NET_URL;
        isAutoLoad = true;
    }

    @Override
    protected void initBodyUI() {
        super.initBodyUI();
        mUser = ReedlgsApplication.getUserInfoBean(this);
        // With no logged-in user or no URL, no heart is added and mWebBean stays null, so finish
        // sets no result.
        if (mUser == null || mUser.getUserId() == null || mUrl == null) {
            return;
        }
        mWebDao = new WebDao();
        // Scans every row the user has; when several rows share this URL, the last one wins.
        for (WebBean bean : mWebDao.querryWebBean(this, mUser.getUserId())) {
            if (mUrl.equals(bean.getUrl())) {
                mWebBean = bean;
            }
        }
        if (mWebBean == null) {
            // A new row is keyed by the user id joined with the company ref taken from the URL, as
            // in u1 + C7 = u1C7. It is not saved until the heart is tapped.
            String companyRef = StringUtil.StringUrlCompanyRefValue(mUrl);
            mWebBean = new WebBean();
            mWebBean.setUserCompanyRef(mUser.getUserId() + companyRef);
            mWebBean.setCompanyRef(companyRef);
            mWebBean.setUserId(mUser.getUserId());
            mWebBean.setUrl(mUrl);
        }
        View bodyLayout = LayoutInflater.from(this).inflate(R.layout.layout_collected, mClBody, false);
        mShowLike = (ImageView) bodyLayout.findViewById(R.id.ico_show_like);
        mShowLike.setSelected(mWebBean.getIsCollect() == 1);
        bodyLayout.findViewById(R.id.show_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only 1 counts as collected, so 1 becomes 0 and any other value becomes 1;
                // IsUpdata 0 marks the row for upload. The row is saved as a one-item list before
                // the heart is changed to match.
                mWebBean.setIsCollect(mWebBean.getIsCollect() == 1 ? 0 : 1);
                mWebBean.setIsUpdata(0);
                List<WebBean> data = new ArrayList<>();
                data.add(mWebBean);
                mWebDao.upsert(MicroSiteActivity.this, data);
                mShowLike.setSelected(mWebBean.getIsCollect() == 1);
            }
        });
        // The heart is a 50 dp square placed 20 dp in from the bottom right of mClBody.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(DeviceUtil.dp2px(this, 50), DeviceUtil.dp2px(this, 50));
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomMargin = DeviceUtil.dp2px(this, 20);
        lp.rightMargin = DeviceUtil.dp2px(this, 20);
        mClBody.addView(bodyLayout, lp);
    }

    @Override
    public void finish() {
        // The WebBean is returned with RESULT_OK whenever a row exists, even if it was never
        // tapped.
        if (mWebBean != null) {
            Intent data = new Intent();
            data.putExtra("WebBean", mWebBean);
            setResult(Activity.RESULT_OK, data);
        }
        super.finish();
    }
}
