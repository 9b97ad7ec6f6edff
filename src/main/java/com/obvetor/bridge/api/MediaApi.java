/*
 * Opens native viewers for media URLs sent by page script. The JSON message carries mediaType,
 * mediaList and currentIndex. Pictures open the preview gallery at that index, and video starts
 * the player for the single URL at that index. Nothing is sent back through the handler.
 */
package com.obvetor.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.previewlibrary.GPVideoPlayerActivity;
import com.previewlibrary.GPreviewBuilder;
import com.obvetor.bridge.api.interfaces.IMediaApi;
import com.obvetor.bridge.bean.ThumbViewInfo;
import com.obvetor.dsbridge.CompletionHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MediaApi extends IMediaApi {

    private static final int TYPE_PICTURE = 0;
    private static final int TYPE_VIDEO = 1;
    /**
     * Holds the context passed to init. The picture branch casts it to Activity, so it must be the
     * hosting activity for pictures to open.
     */
    private Context context;

    @Override
    public void init(Context context, WebView webView) {
        this.context = context;
    }

    @JavascriptInterface
    @Override
    public void openMedia(Object msg) {
        openMedia(msg, null);
    }

    @JavascriptInterface
    @Override
    public void openMedia(Object msg, CompletionHandler<String> handler) {
        String str = msg.toString();
        Log.d("Api", str);
        JSONObject jsonObject = JSON.parseObject(str);
        // getIntValue gives 0 for a missing key. A message without mediaType is therefore treated
        // as pictures, and a missing currentIndex opens the first item.
        int mediaType = jsonObject.getIntValue("mediaType");
        List<String> mediaList = new ArrayList<>();

        JSONArray jsonArray = jsonObject.getJSONArray("mediaList");
        // Without a mediaList array the list stays empty and the method ends without opening
        // anything.
        if (jsonArray != null) {
            String[] array = jsonArray.toArray(new String[jsonArray.size()]);
            mediaList = Arrays.asList(array);
        }
        int currentIndex = jsonObject.getIntValue("currentIndex");
        if (mediaList != null && mediaList.size() > 0) {
            if (mediaType == TYPE_PICTURE) {
                // Each URL becomes one ThumbViewInfo, and the gallery opens at currentIndex with a
                // numeric indicator.
                ArrayList<ThumbViewInfo> infos = new ArrayList<>();
                for (String str1 : mediaList) {
                    infos.add(new ThumbViewInfo(str1));
                }
                GPreviewBuilder.from((Activity) context)
                        .setData(infos)
                        .setCurrentIndex(currentIndex)
                        .setType(GPreviewBuilder.IndicatorType.Number)
                        .start();
            } else if (TYPE_VIDEO == mediaType) {
                // For video only the entry at currentIndex plays. An index past the end, such as 3
                // with two URLs, opens nothing.
                if (mediaList.size() > currentIndex) {
                    String videoUrl = mediaList.get(currentIndex);
                    Log.d("dddd", "bofang");
                    GPVideoPlayerActivity.startActivity(context, videoUrl);

                }
            }
        }
    }



}
