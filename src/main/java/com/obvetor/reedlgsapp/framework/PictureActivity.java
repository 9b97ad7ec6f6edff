/*
 * Shows one zoomable picture, with a back button that closes the screen. onCreate sets the layout,
 * InitUI prepares the views, and then InitData picks the image source. An image URL passed in the
 * intent is loaded directly through the Glide displayer. Otherwise the venue id from the intent is
 * posted to the getVenue endpoint, and the URL in the reply is loaded. An empty reply URL or a
 * request error is shown as a short toast.
 */
package com.obvetor.reedlgsapp.framework;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.obvetor.base.utils.toast.ToastUtils;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.PictureResp;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import uk.co.senab.photoview.PhotoView;

public class PictureActivity extends Activity
{

	/**
	 * Zoomable view that InitUI finds and that either load path later fills.
	 */
	private PhotoView photoView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture);
		InitUI();
		// InitData must come after InitUI, because both load paths write into photoView.
		InitData();
	}

	public void InitUI()
	{
		photoView = (PhotoView) findViewById(R.id.picbrower_image);
		// Lets the user zoom in up to four times the fitted size.
		photoView.setMaximumScale(4);
		photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PictureActivity.this.finish();
			}
		});
	}
	public void InitData()
    {
        String imgUrl = getIntent().getStringExtra("URL");
        // A missing or empty URL extra falls back to fetching the venue's picture from the server.
        if (imgUrl == null||imgUrl.equals("")) {
            // If the VenueId extra is missing, the id defaults to 0 and is still sent.
            int venueId = getIntent().getIntExtra("VenueId", 0);
            RequestPicture(venueId);
        } else {
            GlideImageDisplayer.getInstance().display(this,photoView, imgUrl);
        }
    }

    private void RequestPicture(int id) {
        Map<String,String> params = new HashMap<>();
        params.put("Id",id+"");
        HttpAPI2.post(HttpAPI.HOST_URL_APP,"api/getVenue.do").params(params).builder().asyn(new InvalidUserCallBack<PictureResp>(){
            @Override
            public void onResponse(PictureResp response) {
                // Replies that are not successful are dropped without any message.
                if (HttpAPI2.isSuccess(response)) {
                    // A null or empty URL in a successful reply shows the no_venue text instead of
                    // loading.
                    if ("".equals(response.getUrl())||response.getUrl()==null) {
                        ToastUtils.showShortMsg(PictureActivity.this, getResources().getString(R.string.no_venue));
                    } else {
						GlideImageDisplayer.getInstance().display(PictureActivity.this,photoView, response.getUrl());
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShortMsg(PictureActivity.this, e.getMessage());
            }
        });
    }
    @Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
