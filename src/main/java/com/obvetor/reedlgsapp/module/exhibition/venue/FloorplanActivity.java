/*
 * Shows one venue's floor plan as a zoomable image. The extras supply a title, an optional direct
 * image URL and a venue id. initData uses the URL when one is present and otherwise asks
 * api/getVenue.do for a URL by id. Either way the image goes through loadImage, where Glide
 * downloads it to a file and SubsamplingScaleImageView shows it from that path. Page states come
 * from the base class: loading is set in initBodyUI, the error page shows on failure, and the page
 * layer is hidden once the image is set.
 */
package com.obvetor.reedlgsapp.module.exhibition.venue;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.PictureResp;
import com.obvetor.reedlgsapp.common.utils.android.ToastHelper;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class FloorplanActivity extends BaseTitleActivity {
    private String url;
    private String title;
    private int venueId;
    private SubsamplingScaleImageView mSsivImg;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        title = getIntent().getStringExtra("Title");
        url = getIntent().getStringExtra("URL");
        // A missing VenueId extra gives 0. VenueActivity passes Title and VenueId but no URL, so a
        // floor plan opened from the venue list always takes the lookup path.
        venueId = getIntent().getIntExtra("VenueId", 0);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_floorplan;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(title);
        mSsivImg = (SubsamplingScaleImageView) findViewById(R.id.ssiv_img);
        setPageLayoutContentView(mSsivImg, new PageLayout.OnRetryClickListener() {

            @Override
            public void onRetry() {
                // Retry runs the same branch again, because url and venueId do not change after
                // beforeInitUI.
                initData();
            }
        });
        // The page stays in its loading state until an image has been set. A failed lookup or
        // download shows the error page, whose retry re-runs initData.
        pageLoading();
    }

    @Override
    protected void initData() {
        // A null URL and an empty URL are both treated as absent.
        if (url != null && !url.equals("")) {
            loadImage(url);
        } else {
            RequestPicture(venueId);
        }

    }

    private void loadImage(String url) {
        // Glide.with on the application context ties the request to the application's lifecycle,
        // not this activity's. download() delivers the fetched image as a File instead of a
        // decoded bitmap.
        Glide.with(getApplicationContext())
                .download(url)
                .into(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        FLog.d("load failed", "nothing");
                        pageErr();
                    }

                    @Override
                    public void onResourceReady(File resource,
                                                Transition<? super File> transition) {

                        // Passing a file path lets the view decode the image tile by tile from
                        // disk instead of holding one full-size bitmap.
                        mSsivImg.setImage(ImageSource.uri(resource.getAbsolutePath()));
                        mSsivImg.setMaxScale(10);
                        pageHide();
                    }
                });
    }

    private void RequestPicture(int venueId) {
        Map<String, String> pramas = new HashMap<>();
        // The id is sent as a decimal string, so 42 becomes "42" and a missing extra sends "0".
        pramas.put("Id", "" + venueId);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getVenue.do").params(pramas).builder()
                .asyn(new InvalidUserCallBack<PictureResp>(){

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        pageErr();
                    }

                    @Override
                    public void onResponse(PictureResp response) {
                        // A non-OK result shows the error page. An OK result with no URL shows a
                        // toast.
                        if (response.getResult().equalsIgnoreCase("OK")) {
                            // "".equals runs first, so a null URL gives false there without
                            // throwing. The null check then sends that case to the toast branch.
                            if (!"".equals(response.getUrl()) && response.getUrl() != null) {
                                // The returned URL goes through the same Glide path, so a failed
                                // download still ends on the error page.
                                loadImage(response.getUrl());
                            } else {
                                ToastHelper
                                        .showToast(FloorplanActivity.this, getResources().getString(R.string.no_venue));
                            }
                        } else {
                            pageErr();
                        }
                    }
                });
    }

}
