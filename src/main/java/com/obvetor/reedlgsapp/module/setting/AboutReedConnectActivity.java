package com.obvetor.reedlgsapp.module.setting;

import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.image.RoundedImageView;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

public class AboutReedConnectActivity extends BaseTitleActivity {
    private RoundedImageView mLogo;
    private TextView mContent;
    private TextView mCompanyWebsite;
    private TextView mCompanyDesc;

    /**
     * Each of the three strings is a JSON object keyed by ZH-CN and EN; the website entries also
     * carry an HTML anchor.
     */
    private String mContentText = "{\"ZH-CN\":\"    Sample Connect是一个由示例会展有限公司最新出品的个性化定制展会资讯及展商展示平台，将示例会展的展会详情、行业资讯等众多内容收录于此，极大方便用户了解展会和展商，同时结合平台的数据分析，展商将可以更加精准的寻找到目标客户。\",\"EN\":\"    Sample Connect is the latest product belongs to Sample Expo Co., Ltd., and it is a customization information and exhibitors display platform, will show the details of the Sample Expo, industry information, and many other content, Great convenience to show visitors understand the exhibition and exhibitors, at the same time, rely on the platform of data analysis, the exhibitors will seek to the target customers more accurate.\"}";
    private String mCompanyWebsiteText = "{\"ZH-CN\":\"示例会展官网：<a href='http://www.sample-expo.example'>www.sample-expo.example</a>\",\"EN\":\"Website:<a href='http://www.sample-expo.example'>www.sample-expo-intl.example</a>\"}";
    private String mCompanyDescText = "{\"ZH-CN\":\"Copyright 2017 示例会展有限公司 All Rights Reserved\",\"EN\":\"Copyright 2017 Sample Expo. All Rights Reserved\"}";
    @Override
    protected int setBodyViewId() {
        return R.layout.activity_about_reed_connect;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.about_reed_connect));
        mLogo = (RoundedImageView) findViewById(R.id.logo);
        mContent = (TextView) findViewById(R.id.content);
        mCompanyWebsite = (TextView) findViewById(R.id.company_website);
        mCompanyDesc = (TextView) findViewById(R.id.company_desc);
    }

    @Override
    protected void initData() {
        mContent.setText(LanguageHelper.showLanguageText(this,mContentText));
        mCompanyWebsite.setText(Html.fromHtml(LanguageHelper.showLanguageText(this,mCompanyWebsiteText)));
        // LinkMovementMethod routes taps to the link spans; without it the link would not react to
        // a tap.
        mCompanyWebsite.setMovementMethod(LinkMovementMethod.getInstance());
        // The alpha is zero, so pressing the link leaves no visible highlight.
        mCompanyWebsite.setHighlightColor(0x00FFFFFF);
        mCompanyDesc.setText(LanguageHelper.showLanguageText(this,mCompanyDescText));
        // Must follow Html.fromHtml and setText, since the anchor has to be a URLSpan in the
        // view's text for there to be anything to replace.
        addLinkClick(mCompanyWebsite);
    }

    /**
     * Rebuilds the text with a MyURLSpan in place of each URLSpan, at the same start and end.
     * clearSpans removes every span first, so any other styling from the HTML is dropped too. Text
     * that is not Spannable is left unchanged.
     */
    private void addLinkClick(TextView textView) {
        CharSequence text = textView.getText();
        if(text instanceof Spannable){
            int len=text.length();
            Spannable spannable=(Spannable)text;
            URLSpan[] urlSpans=spannable.getSpans(0, len, URLSpan.class);
            SpannableStringBuilder ssb=new SpannableStringBuilder(text);
            ssb.clearSpans();
            for(URLSpan urlSpan:urlSpans){
                MyURLSpan span=new MyURLSpan(urlSpan.getURL());
                ssb.setSpan(span, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(ssb);
        }
    }
    /**
     * Keeps URLSpan's click handling and draws the link in blue with an underline.
     */
    private class MyURLSpan extends URLSpan {
        public MyURLSpan(String url) {
            super(url);
        }
        @Override
        public void onClick(View view) {
            super.onClick(view);
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.BLUE);
            ds.setUnderlineText(true);
        }
    }
}
