/*
 * Creates one instance of each BridgeApi class listed by BridgeApiManager and registers it as a
 * JavaScript object under its map key. apiObjMap mirrors the registered namespaces: the overrides
 * of addJavascriptObject and removeJavascriptObject keep it in step, and the activity reads it to
 * forward lifecycle calls. Typed accessors reach the "Navigator" and "Share" entries, and
 * setRequireComponentList prunes namespaces the page does not need.
 */
package com.obvetor.bridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.api.ShareApi;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.api.interfaces.INavigatorApi;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.dsbridge.OnReturnValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 注入BridgeApi的webview
 */
public class BridgeWebView extends DWebView {

    private Map<String, Object> apiObjMap = new HashMap<>();//保证这里的最终实例和apiMap的实例一致
    private Map<String, Class<? extends BridgeApi>> apiMap;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * Runs from both constructors, after the field initializers, so apiObjMap already exists here.
     */
    private void init() {
        Log.d("NavigatorApi", "init() called with: ");
        //注入所有BridgeApi对象
        try {
            apiMap = BridgeApiManager.getInstance().getApiMap();
            for (String key : apiMap.keySet()) {
                // Needs an accessible no-argument constructor; the try encloses the whole loop, so
                // one failing class stops registration of all later keys.
                BridgeApi bridgeApi = apiMap.get(key).newInstance();
                bridgeApi.setWebView(this);
                // The override below calls init(context, this) on the API and also records it in
                // apiObjMap, so setWebView has already run by the time init is called.
                this.addJavascriptObject(bridgeApi, key);
                apiObjMap.put(key, bridgeApi);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置拦截器
     */
    public void setNavigateInterceptor(BridgeInterceptor navigateInterceptor) {
        Object navigateApi = apiObjMap.get("Navigator");
        if (navigateApi != null && navigateApi instanceof NavigatorApi) {
            ((NavigatorApi) navigateApi).setNavigateInterceptor(navigateInterceptor);
        }
    }

    public INavigatorApi getNavigateApi() {
        Object navigateApi = apiObjMap.get("Navigator");
        if (navigateApi != null && navigateApi instanceof NavigatorApi) {
            return (INavigatorApi) navigateApi;
        }
        return null;
    }


    public void setShareListener(ShareApi.OnShareListener shareListener) {
        Object shareApi = apiObjMap.get("Share");
        if (shareApi != null && shareApi instanceof ShareApi) {
            ((ShareApi) shareApi).setOnShareListener(shareListener);
        }
    }

    @Override
    public void addJavascriptObject(Object object, String namespace) {
        // Field initializers run only after the superclass constructor, so a call made from there
        // finds apiObjMap null; the check skips the map update in that case.
        super.addJavascriptObject(object, namespace);
        //BridgeApi对象注入时进行初始化
        if (object instanceof BridgeApi) {
            ((BridgeApi) object).init(getContext(), this);
        }

        if (apiObjMap != null) {
            this.apiObjMap.put(namespace, object);
        }
    }

    @Override
    public void removeJavascriptObject(String namespace) {
        super.removeJavascriptObject(namespace);
        if (apiObjMap != null){
            this.apiObjMap.remove(namespace);
        }
    }

    /**
     * 设置需要注入的类,这里的要注入的类必须是页面的所有类的子集
     * 不在里面的删掉
     */
    public void setRequireComponentList(List<String> list) {
        // A null or empty list means no pruning at all; with map {App, Navigator, Share} and list
        // [App], Navigator and Share are unregistered.
        if (list != null && list.size() > 0) {
            for (Iterator<String> it = apiObjMap.keySet().iterator(); it.hasNext(); ) {
                String v = it.next();
                if (!list.contains(v)) {
                    // Removing through the iterator and calling the superclass method directly
                    // keeps the overridden removeJavascriptObject from changing the map during
                    // iteration, which would throw ConcurrentModificationException.
                    it.remove();
                    //调用父类方法，避免遍历时再次修改map
                    super.removeJavascriptObject(v);
                }
            }
        }
    }

    public Map<String, Object> getApiObjMap() {
        return apiObjMap;
    }


    public void viewWillAppear() {
        // Sends no arguments, and the reply is discarded.
        callHandler("AppCall.viewWillAppear", null, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {
            }
        });
    }
}
