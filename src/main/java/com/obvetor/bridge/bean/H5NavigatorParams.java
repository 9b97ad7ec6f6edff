/*
 * Carries a navigation request from the H5 side: the route to open, an extra string, a display
 * Config and a request code. Fields the JSON leaves out keep Java defaults, so strings are null
 * and requestCode is 0. The nested Config implements Serializable, so it can be put in a Bundle or
 * Intent as it is, and its getter and setter names set the JSON property names fastjson maps.
 */
package com.obvetor.bridge.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Argument of Navigator.navigate: {route, extra, config, requestCode}.
 */
public class H5NavigatorParams {
    private String route;
    private String extra;
    private Config config;
    /**
     * Stays 0 when the JSON omits it.
     */
    private int requestCode;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    /**
     * How the H5 container shows the page. navBarHidden is read as "show the title bar" (1 shows it, 0 hides it).
     */
    public static class Config implements Serializable {
        private String urlString;
        private String htmlString;
        private String htmlBaseUrl;
        private String title;
        private String backgroundColor;
        private String requireComponents;
        /**
         * Defaults to 1, so a Config that never sets it shows the title bar.
         */
        private int navBarHidden = 1;
        /**
         * fitWindow and ctrlFinish default to false when absent.
         */
        private boolean fitWindow;
        private boolean ctrlFinish;

        public String getUrlString() {
            return urlString;
        }

        public void setUrlString(String urlString) {
            this.urlString = urlString;
        }

        public String getHtmlString() {
            return htmlString;
        }

        public void setHtmlString(String htmlString) {
            this.htmlString = htmlString;
        }

        public String getHtmlBaseUrl() {
            return htmlBaseUrl;
        }

        public void setHtmlBaseUrl(String htmlBaseUrl) {
            this.htmlBaseUrl = htmlBaseUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getRequireComponents() {
            return requireComponents;
        }

        public void setRequireComponents(String requireComponents) {
            this.requireComponents = requireComponents;
        }

        // fastjson takes an "is" getter only for booleans; the name keeps navBarHidden in JSON round trips
        @JSONField(name = "navBarHidden")
        public int isNavBarHidden() {
            // Returned as the raw int; 1 and 0 are not turned into a boolean here.
            return navBarHidden;
        }

        /**
         * The setter name alone gives the JSON property navBarHidden when parsing, matching the
         * name the annotated getter writes.
         */
        public void setNavBarHidden(int navBarHidden) {
            this.navBarHidden = navBarHidden;
        }

        public boolean isFitWindow() {
            return fitWindow;
        }

        public void setFitWindow(boolean fitWindow) {
            this.fitWindow = fitWindow;
        }

        public boolean isCtrlFinish() {
            return ctrlFinish;
        }

        public void setCtrlFinish(boolean ctrlFinish) {
            this.ctrlFinish = ctrlFinish;
        }
    }
}
