/*
 * Shows an event's ad banner above three tabs (date, category, speaker) that swap fragments in one
 * container. beforeOnCreate settles the event edition id and event code, either from an
 * ARouter-injected JSON string or from plain intent extras. initData then requests banners for
 * that edition id, and each tab selection hands both values to its fragment. Fragments are built
 * on their first selection and afterwards hidden and shown rather than recreated, with
 * mCurFragment tracking the visible one.
 */
package com.obvetor.reedlgsapp.module.exhibition.meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.GetBannerResp;
import com.obvetor.reedlgsapp.common.widget.navbarlib.FtTabLayout;
import com.obvetor.reedlgsapp.module.user.abase.RCTab;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.utils.imageloader.glide.GlideImageDisplayer;
import com.obvetor.reslib.common.widget.banner.Banner;
import com.obvetor.reslib.common.widget.banner.listener.OnBannerListener;
import com.obvetor.reslib.common.widget.banner.loader.ImageLoader;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.pellator.oklib.callback.JsonBeanCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MeetingMainActivity extends BaseTitleActivity implements FtTabLayout.OnSelectedChangeListener{
    @Autowired
    protected String extra;

    /**
     * Edition id and event code for the whole screen; set once in beforeOnCreate, sent with the
     * banner request and copied into every tab fragment's arguments.
     */
    private String EVENTEDITIONID;
    private String EVENTCODE;
    private Banner mBanner;
    private RCTab mTabDate;
    private RCTab mTabCategory;
    private RCTab mTabSpeaker;
    private FtTabLayout mFTab;
    private MeetingDateFragment mDateFragment;
    private MeetingCategoryFragment mCategoryFragment;
    private MeetingSpeakerFragment mSpeakerFragment;
    /**
     * Fragment currently shown in meeting_main_frame; null until switchPage runs for the first
     * time.
     */
    private Fragment mCurFragment;
    /**
     * Banner entries, appended by each successful banner response and handed to the banner as its
     * image list.
     */
    private ArrayList<GetBannerResp.ResultListBean> mUrls = new ArrayList<>();
    private CardView advertisement;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Injection has to come first: it fills extra from the intent, and without it extra stays
        // null and the code below falls back to the plain intent extras.
        ARouter.getInstance().inject(this);
        if(extra != null){
            // In the JSON path the keys are "eventEditionid" and "eventCode"; a missing key leaves
            // the matching field null.
            JSONObject object = JSONObject.parseObject(extra);
            EVENTEDITIONID = object.getString("eventEditionid");
            EVENTCODE = object.getString("eventCode");
        }else{
            EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
            EVENTCODE = getIntent().getStringExtra("EVENTCODE");
        }

    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.event));
        mBanner = (Banner) findViewById(R.id.mViewpager);
        mFTab = (FtTabLayout) findViewById(R.id.ft_tab);
        mTabDate = (RCTab) findViewById(R.id.meeting_main_date);
        mTabDate.setText(getResources().getString(R.string.date));
        mTabCategory = (RCTab) findViewById(R.id.meeting_main_category);
        mTabCategory.setText(getResources().getString(R.string.category));
        mTabSpeaker = (RCTab) findViewById(R.id.meeting_main_speaker);
        mTabSpeaker.setText(getResources().getString(R.string.speaker_distinguished_guest));
        advertisement = (CardView) findViewById(R.id.advertisement);
        // The listener is attached before setCurrentIndex(0), so a callback fired by that
        // selection can already reach onSelectedChange.
        mFTab.setOnSelectedChangeListener(this);
        mFTab.setCurrentIndex(0);

    }

    @Override
    protected void initData() {
        requestBanner(EVENTEDITIONID);
    }

    private void requestBanner(String eventid) {


        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("eventEditionId",eventid);

        // Asynchronous GET of api/v5/session/getBanner; the result arrives later in onResponse,
        // after the tabs are already set up.
        HttpAPI2.get(HttpAPI.HOST_URL_APP,"api/v5/session/getBanner").params(paramsMap).builder().asyn(new JsonBeanCallBack<GetBannerResp>() {

            @Override
            public void onResponse(GetBannerResp response) {

                if (HttpAPI2.isSuccess(response)) {
                    List<GetBannerResp.ResultListBean> resultList = response.getResultList();
                    // The advertisement card is revealed only for a non-empty list; a failed or
                    // empty response leaves it as the layout defines it.
                    if(resultList !=null && resultList.size() >0){
                        mUrls.addAll(resultList);
                        advertisement.setVisibility(View.VISIBLE);
                        setPic();
                    }



                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });
    }

    private void setPic() {

        // The banner is given the response beans themselves, not URL strings, so the loader below
        // receives each bean as path and picks its image URL.
        mBanner
                .setImages(mUrls)
                .setImageLoader(new ImageLoader() {

                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        GetBannerResp.ResultListBean bean = (GetBannerResp.ResultListBean) path;
                        // Uses the application context, with img_default_ads as the placeholder
                        // while the bean's image URL loads.
                        GlideImageDisplayer.getInstance().display(MeetingMainActivity.this.getApplicationContext(), imageView,bean.getImageUrl(), R.drawable.img_default_ads);
                    }
                })
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {

                    }
                })
                .setDelayTime(4000)
                .start();
    }


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_meeting_main;
    }

    @Override
    public boolean onSelectedChange(View select, int index) {
        Fragment changeFragment = null;
        switch (index) {

            case 0 :
               if (mDateFragment == null) {
                   mDateFragment = new MeetingDateFragment();
               }
               changeFragment = mDateFragment;
               break;
            case 1 :

                if (mCategoryFragment == null) {
                    mCategoryFragment = new MeetingCategoryFragment();
                }
                changeFragment = mCategoryFragment;
                break;
            case 2 :

                if (mSpeakerFragment == null) {
                    mSpeakerFragment = new MeetingSpeakerFragment();
                }
                changeFragment = mSpeakerFragment;
                break;

        }


        // A fresh Bundle with both ids is set on every selection, including repeat ones, so the
        // fragment can read them in its own initData.
        Bundle bundle = new Bundle();
        bundle.putString("EVENTEDITIONID", EVENTEDITIONID);
        bundle.putString("EVENTCODE", EVENTCODE);
        changeFragment.setArguments(bundle);

        // The tag is the class's simple name, for example "MeetingSpeakerFragment".
        switchPage(changeFragment, changeFragment.getClass().getSimpleName());
        return true;
    }


    /***
     * 切换fragment
     *
     * @param changeFragment
     */
    public void switchPage(Fragment changeFragment, String tag) {
        if (changeFragment == null) {
            return;
        }


        // The first page uses replace so the container starts with only this fragment; later
        // switches hide the current page and show or add the target, so each tab keeps its views
        // and loaded data. Example: going from date to speaker the first time hides date and adds
        // speaker; going back to date hides speaker and shows date.
        if (mCurFragment == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.meeting_main_frame, changeFragment, tag).commit();
            mCurFragment = changeFragment;
            return;
        }

        if (mCurFragment == changeFragment) {
            return;
        }

        if (changeFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).show(changeFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().hide(mCurFragment).add(R.id.meeting_main_frame, changeFragment,tag).commit();
        }
        mCurFragment = changeFragment;
    }


}
