/*
 * Handles navigation requests coming from a web page over the JS bridge. Recognised routes are
 * rewritten and passed back to the inherited navigate call, opened directly through ARouter, or
 * opened as a local HTML file. The constructor registers an interceptor that parses each request
 * into H5NavigatorParams and branches on its route. The interceptor reads the Context stored by
 * init, so init must run before the first request arrives. Each branch returns true once it has
 * consumed the request, including when it only shows an error toast.
 */
package com.obvetor.reslib.module.web.api;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.utils.FileUtil;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.dsbridge.CompletionHandler;
import com.obvetor.reslib.R;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.module.web.NormalWebActivity;
import com.pellator.oklib.callback.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class TotalNavigatorApi extends NavigatorApi {

    /**
     * Set only in init and null before that call. The interceptor reads it for the current
     * language, string resources, toasts and launching NormalWebActivity.
     */
    private Context context;

    @Override
    public void init(Context context, WebView tempWebView) {
        super.init(context, tempWebView);
        this.context = context;
    }

    /**
     * Returns true only when the file's parent folder sits directly under external storage and its
     * name starts with "exhibition". For example, "<storage>/exhibition42/indexCN.html" has parent
     * "exhibition42", whose parent is the storage root, so it passes.
     * "<storage>/exhibition42/sub/a.html" fails because its parent's parent is "exhibition42", not
     * the root.
     */
    private static boolean isInExhibitionFolder(String path) {
        if (path == null) {
            return false;
        }
        try {
            // Both sides are made canonical so that ".." segments and symbolic links are resolved
            // before the equals comparison. Otherwise "<storage>/exhibition1/../other/x.html"
            // would compare by its literal text.
            File base = Environment.getExternalStorageDirectory().getCanonicalFile();
            File folder = new File(path).getCanonicalFile().getParentFile();
            return folder != null && base.equals(folder.getParentFile())
                    && folder.getName().startsWith("exhibition");
        } catch (IOException e) {
            // Failing to resolve either path counts as "not inside", so the caller shows the
            // coming-soon toast instead of opening the file.
            return false;
        }
    }

    /**
     * The interceptor is installed once per instance here, before init has supplied the context it
     * uses.
     */
    public TotalNavigatorApi() {
        setNavigateInterceptor(new BridgeInterceptor() {

            @Override
            public boolean interceptor(Object arg0, CompletionHandler<String> arg1) {
                // Each request arrives as a JSON text, and arg1 is handed on unchanged to the
                // navigate calls in the rewrite branches.
                H5NavigatorParams params = JSON.parseObject(arg0.toString(), H5NavigatorParams.class);
                String route = params.getRoute();
                String extra = params.getExtra();
                H5NavigatorParams.Config config1 = params.getConfig();
                if (!TextUtils.isEmpty(route)) {
                    String url;
                    //领客
                    if ("/com/ToLeadsList".equals(route)) {
                        route = "/reedlgs/ToLeadsList";
                        params.setRoute(route);
                        navigate(JSON.toJSON(params), arg1);
                        return true;
                    } else if (
                            "/com/ToExhibitors".equals(route) ||//参展商
                                    "/com/ToProducts".equals(route)//产品
                    ) {
                        // The target URL comes from the "url" key of extra, which is itself a JSON
                        // text. The request is redirected to the cp page with the navigation bar
                        // shown (0).
                        JSONObject jsonObject = JSONObject.parseObject(extra);
                        url = jsonObject.getString("url");
                        route = "/reslib/cp";
                        params.setRoute(route);
                        // A request without a config still gets one, so the URL and bar flag
                        // always reach the cp page.
                        if(config1 == null ){
                            config1 = new H5NavigatorParams.Config();
                        }
                        config1.setUrlString(url);
                        config1.setNavBarHidden(0);
                        params.setConfig(config1);

                        String json = JSON.toJSONString(params);
                        navigate(json, arg1);
                        return true;
                    } else if ("/com/ToGuide".equals(route)) {
                        //展会指南
                        JSONObject ex = JSONObject.parseObject(extra);
                        // Chooses indexCN.html for "zh" and indexEN.html for "en" inside the
                        // folder "exhibition" + eventEditionid on external storage. For example,
                        // code 42 gives "<storage>/exhibition42/indexCN.html". For any other
                        // language settingUrl stays null, and isInExhibitionFolder returns false
                        // for null.
                        String language = LanguageHelper.getCurrentLanguage(TotalNavigatorApi.this.context);
                        String settingUrl = null;
                        String code=ex.getString("eventEditionid");
                        // 展会简介
                        if (language.equals("zh")) {
                            settingUrl = Environment.getExternalStorageDirectory() + "/exhibition" + code + "/indexCN.html";
                        } else if (language.equals("en")) {
                            settingUrl = Environment.getExternalStorageDirectory() + "/exhibition" + code + "/indexEN.html";
                        }
                        Boolean urlExist = FileUtil.fileExists(settingUrl) && isInExhibitionFolder(settingUrl);
                        if(urlExist){
                            url = "file://" + settingUrl;
                            NormalWebActivity.aciontStartLoadNativeUrl(TotalNavigatorApi.this.context,url,TotalNavigatorApi.this.context.getResources().getString(R.string.exhibition_guide));
                        }else{
                            ToastUtils.showShortMsg( TotalNavigatorApi.this.context, TotalNavigatorApi.this.context.getResources().getString(R.string.comingsoon));
                        }
                        return true;
                    } else if ("/com/ToVisit".equals(route)) {
                        //预约行程
                        JSONObject ex = JSONObject.parseObject(extra);
                        // The same pattern is repeated for booking, hot hits and about us: read
                        // "url" from extra, then open /reslib/H5page with a fresh config. That
                        // config hides the bar (1) and sets a branch-specific title, ignoring any
                        // config sent with the request.
                        url = ex.getString("url");
                        // An empty URL is still reported as handled (true), so the request ends
                        // with the toast and is not passed on.
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showLongMsg( TotalNavigatorApi.this.context, TotalNavigatorApi.this.context.getString(R.string.to_visit));
                            return true;
                        }
                        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
                        config.setNavBarHidden(1);
                        config.setUrlString(url);
                        config.setTitle(TotalNavigatorApi.this.context.getString(R.string.pre_entrance));
                        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
                        return true;
                    } else if ("/com/ToBooking".equals(route)) {//预定展位
                        JSONObject ex = JSONObject.parseObject(extra);
                        url = ex.getString("url");
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showLongMsg( TotalNavigatorApi.this.context, TotalNavigatorApi.this.context.getString(R.string.to_booking));
                            return true;
                        }
                        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
                        config.setNavBarHidden(1);
                        config.setUrlString(url);
                        config.setTitle(TotalNavigatorApi.this.context.getString(R.string.booth_reservation));
                        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
                        return true;
                    }else if ("/com/ToHotHits".equals(route)) {//热点推荐
                        JSONObject ex = JSONObject.parseObject(extra);
                        url = ex.getString("url");
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showLongMsg( TotalNavigatorApi.this.context, "url不能为空");
                            return true;
                        }
                        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
                        config.setNavBarHidden(1);
                        config.setUrlString(url);
                        config.setTitle(TotalNavigatorApi.this.context.getString(R.string.hot_recommend));
                        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
                        return true;
                    }else if ("/com/ToAboutUs".equals(route)) {//关于我们
                        JSONObject ex = JSONObject.parseObject(extra);
                        url = ex.getString("url");
                        if (TextUtils.isEmpty(url)) {
                            ToastUtils.showLongMsg( TotalNavigatorApi.this.context, "url不能为空");
                            return true;
                        }
                        H5NavigatorParams.Config config = new H5NavigatorParams.Config();
                        config.setNavBarHidden(1);
                        config.setUrlString(url);
                        config.setTitle(TotalNavigatorApi.this.context.getString(R.string.about_us));
                        ARouter.getInstance().build("/reslib/H5page").withSerializable("config", config).navigation();
                        return true;

                    } else if ("H5PageInnerRoute".equals(route)
                            ||
                            "H5PageOuterRoute".equals(route)
                    ) {
                        // Generic in-app and external pages go to H5page unless the supplied URL
                        // contains a list path. For example, ".../exhibitors/list?eventCode=E1"
                        // opens /reslib/cp, while ".../exhibitors/detail?..." stays on
                        // /reslib/H5page. A missing config or URL always selects H5page.
                        String arouterRoute = "/reslib/H5page";
                        // 展商列表和展品列表走 cp 页面
                        if (config1 != null && config1.getUrlString() != null &&
                                (
                                        config1.getUrlString().contains("/exhibitors/list")
                                                || config1.getUrlString().contains("/exhibits/list")
                                )) {
                            arouterRoute = "/reslib/cp";
                        }
                        // The original route name travels as "h5PageType", and extra is forwarded
                        // as a raw string alongside the config, which may be null.
                        ARouter.getInstance().build(arouterRoute).withString("h5PageType", route).withString("extra", extra).withSerializable("config", config1).navigation();
                        return true;
                    }

                } else {
                    // An empty or missing route is consumed with a toast rather than left to the
                    // default handling.
                    ToastUtils.showLongMsg( TotalNavigatorApi.this.context, "路由不能为空");
                    return true;
                }
                // Reached only for a non-empty route that matches none of the branches above.
                return false;
            }

        });
    }

}
