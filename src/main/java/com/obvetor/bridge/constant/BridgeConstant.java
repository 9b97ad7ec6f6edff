/*
 * Groups the constants shared by the bridge: the namespace keys that BridgeApiManager maps to API
 * classes, route names, share-platform codes and the name of a page-side lifecycle method.
 */
package com.obvetor.bridge.constant;

public interface BridgeConstant {

    /**
     * api模块常量
     */
    interface NAMESPACE {

        /**
         * 导航栏的交互模块，例如页面关闭，
         * 界面跳转等操作
         * {@value SPACE_NAVIGATOR}
         */
        String SPACE_NAVIGATOR = "Navigator";

        /**
         * 媒体模块，可以获得相册和拍照的照片，视频信息
         * {@value SPACE_MEDIA}
         */
        String SPACE_MEDIA = "Media";

        /**
         * HUD对话框模块，dialog对话框模块
         * {@value SPACE_HUD}
         */
        String SPACE_HUD = "Hud";

        /**
         * 分享模块，分享到各个渠道
         * {@value SPACE_SHARE}
         */
        String SPACE_SHARE = "Share";

        /**
         * app相关模块
         * {@value SPACE_APP}
         */
        String SPACE_APP = "App";

    }

    /**
     * 路由相关常量
     */
    interface NAVIGATOR {
        /**
         * 跳转到外部自定义页面
         */
        String ROUTE_OUTER_H5_PAGE = "H5PageOuterRoute";

        /**
         * 跳转到内置的h5容器页
         */
        String ROUTE_INNER_H5_PAGE = "H5PageInnerRoute";
    }

    /**
     * Share targets as distinct ints from 1 to 6, one per channel named in the comments.
     */
    interface SHAREPLATFORM {
        /**
         * 微信
         */
        int WEIXIN = 1;
        /**
         * 微信朋友圈
         */
        int WEIXIN_CIRCLE = 2;
        /**
         * 微信收藏
         */
        int WEIXIN_FAVORITE = 3;
        /**
         * qq
         */
        int QQ = 4;
        /**
         * qq空间
         */
        int QZONE = 5;
        /**
         * 新浪
         */
        int SINA = 6;
    }

    /**
     * Names of page-side methods the app calls, written as a dotted object.method string.
     */
    interface H5METHOD {
        /**
         * 生命周期viewwillappear
         */
        String viewWillAppear = "AppCall.viewWillAppear";
    }
}
