/*
 * Serializable description of one event edition. It holds the edition id and name, event code and
 * year, start and end dates, language, address, contact email, banner and main picture urls, two
 * int display flags, a sort value, a channel, and a default-checked flag. Accessors store and
 * return values unchanged. No serialVersionUID is declared, unlike AreaBean and LoginBean, so Java
 * computes one from the class shape, and changing the class can stop older serialized copies from
 * loading.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

public class EventEditionBean implements Serializable {

    private String bannerUrl;
    private int channel;
    private String eventEditionName;
    private String eventEditionId;
    private String language;
    private String address;
    /**
     * sort and channel are ints defaulting to 0 and are stored as given.
     */
    private int sort;
    private String eventCode;
    /**
     * The year and both dates are strings; nothing here parses them or checks that startDate
     * precedes endDate.
     */
    private String eventYear;
    private String endDate;
    private String startDate;
    /**
     * Defaults to false; isDefaultChecked follows the boolean getter convention, so bean tools see
     * property defaultChecked.
     */
    private boolean defaultChecked;


    private String email;
    /**
     * isOpenLg and isShowCompanyProfile are int flags defaulting to 0 rather than booleans; no
     * allowed values are enforced.
     */
    private int isOpenLg;
    private int isShowCompanyProfile;
    private String mainPictureUrl;




    public String getEventEditionId() {
        return eventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        this.eventEditionId = eventEditionId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getEventYear() {
        return eventYear;
    }

    public void setEventYear(String eventYear) {
        this.eventYear = eventYear;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsOpenLg() {
        return isOpenLg;
    }

    public void setIsOpenLg(int isOpenLg) {
        this.isOpenLg = isOpenLg;
    }

    public int getIsShowCompanyProfile() {
        return isShowCompanyProfile;
    }

    public void setIsShowCompanyProfile(int isShowCompanyProfile) {
        this.isShowCompanyProfile = isShowCompanyProfile;
    }

    public String getMainPictureUrl() {
        return mainPictureUrl;
    }

    public void setMainPictureUrl(String mainPictureUrl) {
        this.mainPictureUrl = mainPictureUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getEventEditionName() {
        return eventEditionName;
    }

    public void setEventEditionName(String eventEditionName) {
        this.eventEditionName = eventEditionName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isDefaultChecked() {
        return defaultChecked;
    }

    public void setDefaultChecked(boolean defaultChecked) {
        this.defaultChecked = defaultChecked;
    }
}
