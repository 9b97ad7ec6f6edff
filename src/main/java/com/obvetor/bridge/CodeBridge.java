package com.obvetor.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.previewlibrary.ZoomMediaLoader;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.pictrue.TestImageLoader;
import com.obvetor.bridge.utils.WebActManager;

public class CodeBridge {
    private static Context context;

    public static void init(Application app, boolean debug) {
        context = app;
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(app);
//        初始化图片预览
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
    }

    public static Context getContext() {
        return context;
    }



    /**
     * 设置跳转的基础地址
     */
    public static void setBasicUrl(String url) {
        BridgeApiManager.getInstance().setNavigateBasicUrl(url);
    }

    /**
     * 设置 web ua
     */
    public static void setWebUA(String ua){
        BridgeApiManager.getInstance().setUa(ua);
    }


    public static void putApi(String methodName, Class clazz) {
        BridgeApiManager.getInstance().putApi(methodName, clazz);
    }

    /**
     * 移除 api
     */
    public static void removeApi(String methodName) {
        BridgeApiManager.getInstance().removeApi(methodName);
    }

    public static void setTitleConfig(TitleConfig titleConfig) {
        BridgeApiManager.getInstance().setTitleConfig(titleConfig);
    }

    /**
     * 设置web每个Activity入栈
     */
    public static void webPageCreate(Activity bridgeWebViewActivity) {
        WebActManager.getInstance().addActivity(bridgeWebViewActivity);
    }

    /**
     * 设置web每个Activity出栈
     */
    public static void webPageDestroy(Activity bridgeWebViewActivity){
        WebActManager.getInstance().removeActivity(bridgeWebViewActivity);
    }


}
