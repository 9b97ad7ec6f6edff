/*
 * Sets up the process-wide bridge. init stores the application, starts ARouter, registers the
 * route tables by reflection and installs the image loader for the preview library. The other
 * static methods pass settings such as the navigate base URL, the web user agent, the JS API
 * classes and the title config to the BridgeApiManager singleton. They also record web page
 * activities in WebActManager. getContext returns null until init has run.
 */
package com.obvetor.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.previewlibrary.ZoomMediaLoader;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.pictrue.TestImageLoader;
import com.obvetor.bridge.utils.WebActManager;

public class CodeBridge {
    /**
     * Holds the Application passed to init, shared by every caller of getContext.
     */
    private static Context context;
    /**
     * Modules whose ARouter$$Root$$/ARouter$$Providers$$ tables are checked in; one line a module.
     */
    private static final String[] ROUTE_MODULES = {
            "arouterapi",
            "bridgeLib",
            "resLib",
            "reedlgs",
            "app",
    };

    public static void init(Application app, boolean debug) {
        context = app;
        // Log and debug mode are switched on before ARouter.init so that they cover its setup.
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(app);
        // This must follow ARouter.init, since registerRoutes overwrites the context that init
        // stored and then runs afterInit.
        registerRoutes(app);
//        初始化图片预览
        ZoomMediaLoader.getInstance().init(new TestImageLoader());
    }

    /**
     * Registers the route tables as the arouter register plugin does (ARouter finds nothing when it has no dex
     * to scan), then lets ARouter pick up its interceptor service from them. ARouter starts screens from the
     * context of its first init; a host that creates the application again in one process gets it pointed at the new one.
     */
    private static void registerRoutes(Application app) {
        try {
            // Writes the current application into the static mContext field of _ARouter. A null
            // target is enough because the field is static.
            Field current = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            current.setAccessible(true);
            current.set(null, app);
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            // For each module, in array order, both the root group table and the providers table
            // are registered by fully qualified class name.
            for (String module : ROUTE_MODULES) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Root$$" + module);
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$Providers$$" + module);
            }
            // afterInit is called last. Moving it above the loop would run it before any provider
            // table is registered.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return context;
    }



    /**
     * 设置跳转的基础地址
     */
    public static void setBasicUrl(String url) {
        // Writes into the BridgeApiManager singleton, which the whole process shares.
        BridgeApiManager.getInstance().setNavigateBasicUrl(url);
    }

    /**
     * 设置 web ua
     */
    public static void setWebUA(String ua){
        BridgeApiManager.getInstance().setUa(ua);
    }


    public static void putApi(String methodName, Class clazz) {
        // Registers clazz under methodName; removeApi takes the same name to drop it.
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
        // webPageCreate and webPageDestroy should be paired for each activity. NavigatorApi.pop
        // finishes activities taken from this same WebActManager stack.
        WebActManager.getInstance().addActivity(bridgeWebViewActivity);
    }

    /**
     * 设置web每个Activity出栈
     */
    public static void webPageDestroy(Activity bridgeWebViewActivity){
        WebActManager.getInstance().removeActivity(bridgeWebViewActivity);
    }


}
