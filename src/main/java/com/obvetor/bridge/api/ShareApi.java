/*
 * Bridges a web page's share request to a native listener. share(Object) delegates with a null
 * handler, and share(Object, handler) parses the argument's string form as JSON into
 * H5ShareParams. The six fields taken from it go to the int/String overload, which forwards them
 * to the OnShareListener set through setOnShareListener. The listener has to be set before the
 * page calls share, otherwise the request is dropped.
 */
package com.obvetor.bridge.api;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.obvetor.bridge.api.interfaces.IShareApi;
import com.obvetor.bridge.bean.H5ShareParams;
import com.obvetor.bridge.loglib.FLog;
import com.obvetor.dsbridge.CompletionHandler;

public class ShareApi extends IShareApi {
    private OnShareListener onShareListener;

    @JavascriptInterface
    @Override
    public void share(Object args) {
        share(args,null);
    }

    @JavascriptInterface
    @Override
    public void share(Object args, CompletionHandler<String> handler) {
        // A null args throws here, before any parsing.
        FLog.json(args.toString());
        // The fields are renamed on the way through: the bean's shareContent is passed on as url,
        // and its shareDesc is passed on as shareContent.
        final H5ShareParams params = JSON.parseObject(args.toString(),H5ShareParams.class);
        int platform = params.getPlatform();
        int shareType = params.getShareType();
        String shareTitle = params.getShareTitle();
        String shareContent = params.getShareDesc();
        String thumbnail = params.getShareThumbnail();
        String url = params.getShareContent();
        share(platform,shareType,url,thumbnail,shareTitle,shareContent);
    }

    public void share(int platform, int shareType,String url, String thumbnail,String shareTitle, String shareContent){
        // Without a listener the call returns silently and nothing is shared.
        if(onShareListener != null){
            onShareListener.share(platform,shareType, url,thumbnail,shareTitle,shareContent);
        }
    }

    @Override
    public void init(Context context, WebView webView) {

    }


    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    public interface OnShareListener {
        /**
         * app的分享操作
         *
         * @param platform    平台
         * @param shareType   分享类型
         * @param url         分享链接
         * @param thumbnail   缩略图
         * @param shareTitle  分享标题
         * @param shareContent 分享描述
         */
        void share(int platform, int shareType, String url, String thumbnail,String shareTitle, String shareContent);
    }
}
