/*
 * Builds the addresses of pages inside a locally installed web package for the app's WebViews.
 * Every URL is the package path from Cpa, then one of two entry files, then a hash route, so the
 * page picks its screen from the part after '#'. Routes under index.html are built on baseUrl, and
 * routes under livingIndex.html are built on onlineBaseUrl.
 */
package com.obvetor.reslib.module.web;

import com.pellator.uplib.Cpa;

public class UrlUtils {

    /** Read on each page load: a package the updater installs later is used by the next page. */
    public static String packPath() {
        return Cpa.getPackPath("reed");
    }

    public static final String BASE_SUFFIX = "index.html#";
    public static final String ONLINE_SUFFIX = "livingIndex.html#";

    /**
     * With a pack path of P/, this gives P/index.html#, and exhibitorDetailUrl then appends
     * /exhibitors/detail after the hash.
     */
    public static String baseUrl() {
        return packPath() + BASE_SUFFIX;
    }

    public static String onlineBaseUrl() {
        return packPath() + ONLINE_SUFFIX;
    }

    public static String exhibitorDetailUrl() {
        return baseUrl() + "/exhibitors/detail";
    }

    public static String productDetailUrl() {
        return baseUrl() + "/exhibits/detail";
    }

    public static String eventEditionShareUrl() {
        return baseUrl() + "/exhibition/share-detail";
    }

    public static String showPlannerCompanyUrl() {
        return baseUrl() + "/exhibitors/plan";

    }

    public static String showPlannerProductUrl() {
        return baseUrl() + "/exhibits/plan";
    }

    public static String showExhibitionInfoUrl() {
        return baseUrl() + "/exhibition/my-detail";
    }

    public static String homeUrl() {
        return baseUrl() + "/exhibition/detail";
    }

    public static String matchBusinessUrl() {
        return baseUrl() + "/pairs/list";
    }

    // 推荐
    public static String recommendUrl() {
        return onlineBaseUrl() + "/index";
    }

    // 直播
    public static String liveUrl() {
        return onlineBaseUrl() + "/liveOrVideo";
    }

    //视频详情
    public static String videoDetail() {
        return onlineBaseUrl() + "/videoDetail";
    }

    // 我
    public static String meUrl() {
        return onlineBaseUrl() + "/personal";
    }

    // 展商详情
    public static String liveExhibitorDetailUrl(String companyProfileId) {
        // The id is appended verbatim after the hash route, so the page reads it as a query on
        // that route; a null id becomes the text null through string concatenation.
        return onlineBaseUrl() + "/exhibitorDetail?companyProfileId=" + companyProfileId;
    }

    //联系展商
    public static String contactExhibitorUrl(String companyProfileId) {
        return onlineBaseUrl() + "/contactExhibitor?companyProfileId=" + companyProfileId;
    }

    //相关展品
    public static String relatedExhibitsUrl(String companyProfileId) {
        return onlineBaseUrl() + "/relatedExhibits?companyProfileId=" + companyProfileId;
    }
}
