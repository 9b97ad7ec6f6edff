/*
 * Company entry data built on ScanRecordDto. It adds profile ids, a stand reference, name, logo,
 * event code and edition id, a user id, an address line, and three int flags. Every field is
 * private with a plain get/set pair and no validation, so values are stored and returned as given.
 */
package com.obvetor.reslib.common.bean;

public class CompanyDto extends ScanRecordDto {
    private String companyProfileId;
    /**
     * Capitalised unlike its neighbours, but its accessors use the usual
     * getUserCompanyProfileId/setUserCompanyProfileId names, so bean-based tools see the
     * camel-case property.
     */
    private String UserCompanyProfileId;
    private String standRef;
    private String name;
    private String logo;
    /**
     * isNew, IsCollect and isVip are ints rather than booleans and default to 0; no allowed values
     * are enforced.
     */
    private int isNew;
    private String eventEditionId;
    private String userId;

    private String eventCode;
    /**
     * The capitalised field is still exposed as property isCollect through getIsCollect and
     * setIsCollect.
     */
    private int IsCollect;
    private int isVip;

    /**
     * 地址
     */
    private String addressLine1;

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public String getStandRef() {
        return standRef;
    }

    public void setStandRef(String standRef) {
        this.standRef = standRef;
    }

    public String getCompanyProfileId() {
        return companyProfileId;
    }

    public void setCompanyProfileId(String companyProfileId) {
        this.companyProfileId = companyProfileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getEventEditionId() {
        return eventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        this.eventEditionId = eventEditionId;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setUserCompanyProfileId(String userCompanyProfileId) {
        UserCompanyProfileId = userCompanyProfileId;
    }

    public String getUserCompanyProfileId() {
        return UserCompanyProfileId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
