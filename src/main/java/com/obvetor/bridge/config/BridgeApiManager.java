/*
 * Holds process-wide bridge configuration in a lazily created singleton. It keeps a map from
 * namespace string to BridgeApi subclass, the base URL for H5 routes, a user-agent string and a
 * TitleConfig. The constructor pre-registers the five built-in modules, and putApi and removeApi
 * let the host add, replace or drop entries afterwards. getApiMap returns the live map, so later
 * changes are visible to whoever reads it.
 */
package com.obvetor.bridge.config;

import com.obvetor.bridge.api.AppApi;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.HudApi;
import com.obvetor.bridge.api.MediaApi;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.api.ShareApi;
import com.obvetor.bridge.constant.BridgeConstant;

import java.util.HashMap;
import java.util.Map;

public class BridgeApiManager {
    private static BridgeApiManager instance;
    /**
     * Keys are namespace strings such as those in BridgeConstant.NAMESPACE; putting an existing
     * key replaces its class.
     */
    private Map<String, Class<? extends BridgeApi>> apiClazzMap = new HashMap<>();
    private String navigateBasicUrl;
    private String ua;
    private TitleConfig titleConfig;

    private BridgeApiManager() {
        putApi(BridgeConstant.NAMESPACE.SPACE_NAVIGATOR, NavigatorApi.class);
        putApi(BridgeConstant.NAMESPACE.SPACE_MEDIA, MediaApi.class);
        putApi(BridgeConstant.NAMESPACE.SPACE_HUD, HudApi.class);
        putApi(BridgeConstant.NAMESPACE.SPACE_SHARE, ShareApi.class);
        putApi(BridgeConstant.NAMESPACE.SPACE_APP, AppApi.class);
    }

    public static BridgeApiManager getInstance() {
        // The check outside the lock skips synchronization once the instance exists. The second
        // check inside the lock stops two threads that both saw null from each constructing an
        // instance.
        if (instance == null) {
            synchronized (BridgeApiManager.class) {
                if (instance == null) {
                    instance = new BridgeApiManager();
                }
            }
        }
        return instance;
    }

    public String getNavigateBasicUrl() {
        return navigateBasicUrl;
    }

    /**
     * 存放h5页面的基础路径，
     * 路由的时候用此路径和路由的path进行拼接
     *
     * @param navigateBasicUrl
     */
    public void setNavigateBasicUrl(String navigateBasicUrl) {
        this.navigateBasicUrl = navigateBasicUrl;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getUa() {
        return ua;
    }

    /**
     * 注入外部注册的api模块
     *
     * @param nameSpace 调用参数
     * @param clazz     继承BridgeApi的类
     */
    public void putApi(String nameSpace, Class clazz) {
        apiClazzMap.put(nameSpace, clazz);
    }

    public void removeApi(String nameSpace) {
        apiClazzMap.remove(nameSpace);
    }

    public void setTitleConfig(TitleConfig titleConfig) {
        this.titleConfig = titleConfig;
    }

    public TitleConfig getTitleConfig() {
        return titleConfig;
    }

    public Map<String, Class<? extends BridgeApi>> getApiMap() {
        return apiClazzMap;
    }

}
