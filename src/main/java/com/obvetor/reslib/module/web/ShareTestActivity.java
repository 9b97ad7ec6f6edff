/*
 * Test screen with two buttons, each starting a web share through UMengHelper with fixed sample
 * values. Button 1 uses the overload that also takes a drawable resource id as the image and
 * ignores every outcome; button 2 passes no drawable and shows the failure string on error.
 * onActivityResult passes results on to UMengHelper so that the share flow receives what share
 * targets return.
 */
package com.obvetor.reslib.module.web;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.obvetor.reslib.R;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareTestActivity extends BaseTitleActivity implements View.OnClickListener {

    private Button btn1;

    private Button btn2;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_share_test;
    }

    @Override
    protected void initBodyUI() {


        btn1 = (Button)findViewById(R.id.btn_1);
        btn1.setOnClickListener(this);

        btn2 = (Button)findViewById(R.id.btn_2);
        btn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this listener, so the view id picks the action.
        int id = view.getId();
        if (id == R.id.btn_1) {
            share();
        } else if (id == R.id.btn_2) {
            setShare();
        }
    }

    private void share() {

        String  title ="示例展商";
        String  url ="https://img.example/__novaimages/4345287";
        String  shareDesc = "http://h5.example/v4/mb/index.html#/exhibitors/detail?companyProfileId=50-4134107&eventCode=CFC&language=ZH-CN";
        String toUrl ="hdfhdjf";

        // Local fallback image, used only by this overload; setShare passes none.
        int draResId = R.drawable.img_default;


        UMengHelper.shareWeb(this, title, url, draResId, shareDesc, toUrl, new UMShareListener(){

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }


    public void setShare() {

        String  title ="彩盒展展会资讯第2个";
        String  url ="http://static.example/1545634048189.jpg";
        String  shareDesc = "https://news.example/newsById_CN?ID=250";
        String toUrl ="这是资讯简介内容";
        UMengHelper.shareWeb(this, title, url, shareDesc, toUrl, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Only failure is reported to the user; start, success and cancel do nothing.
                showShortToast(getResources().getString(R.string.share_failure));
            }



            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then UMengHelper, so both the base activity and the share flow see
        // every result.
        UMengHelper.onActivityResult(this, requestCode, resultCode, data);
    }
}
