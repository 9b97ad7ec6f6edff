/*
 * Holds one company profile record as a plain mutable bean. Every field is private and is reached
 * only through its own getter and setter pair, with no constructor logic, validation or derived
 * values. Callers fill it by calling setters in any order and read it back through getters.
 * Nothing here ties one field to another, so a profile can hold any combination of values,
 * including all nulls. Int flags and counters read as 0 until set, while String and Object fields
 * read as null.
 */
package com.obvetor.reedlgsapp.common.bean.response;

public class CompanyProfile2 {
    private String standRef;
    private String companyProfileId;
    /**
     * Typed as Object rather than String, so whatever value is set is kept as is. Since null or
     * any object can be stored, readers must check its runtime type before casting.
     */
    private Object productCategoryIds;
    private String companyRef;
    /**
     * Plain int counter with no bounds check; a negative value is stored unchanged.
     */
    private int scanNum;
    private String description;
    private String name;
    private String logo;
    private String fax;
    /**
     * Also Object-typed, like productCategoryIds, companyTags, sortOrder and wechat; these five
     * fields carry no fixed type here.
     */
    private Object companyCategoryIds;
    private String companyEmail;
    /**
     * Stored as an int rather than a boolean, as are isNew, isDeleted, isVip and isOpenLg. Nothing
     * in this class limits these to 0 or 1, so any int a caller sets is returned unchanged by the
     * getter.
     */
    private int isPublished;
    /**
     * Object-typed, so code that orders profiles cannot compare two of them by this field without
     * first casting it.
     */
    private Object sortOrder;
    private int isNew;
    private String postcode;
    /**
     * The three address lines are independent fields; nothing joins them or requires addressLine1
     * to be filled before addressLine2 or addressLine3.
     */
    private String addressLine3;
    private int isDeleted;
    private String addressLine2;
    private Object companyTags;
    private String eventEditionId;
    private String addressLine1;
    private String companyWebsiteUrl;
    private String eventCode;
    /**
     * The passcode is stored and returned exactly as set, with no masking in this class.
     */
    private String passcode;
    private int isVip;
    private int isOpenLg;
    private Object wechat;
    private String headline;
    private String region;
    private String phone;
    private String companyNameCulture;

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyNameCulture() {
        return companyNameCulture;
    }

    public void setCompanyNameCulture(String companyNameCulture) {
        this.companyNameCulture = companyNameCulture;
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

    /**
     * Returns the stored reference itself, so changes a caller makes to a mutable object held here
     * are seen by every other holder of this profile.
     */
    public Object getProductCategoryIds() {
        return productCategoryIds;
    }

    public void setProductCategoryIds(Object productCategoryIds) {
        this.productCategoryIds = productCategoryIds;
    }

    public String getCompanyRef() {
        return companyRef;
    }

    public void setCompanyRef(String companyRef) {
        this.companyRef = companyRef;
    }

    public int getScanNum() {
        return scanNum;
    }

    public void setScanNum(int scanNum) {
        this.scanNum = scanNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public Object getCompanyCategoryIds() {
        return companyCategoryIds;
    }

    public void setCompanyCategoryIds(Object companyCategoryIds) {
        this.companyCategoryIds = companyCategoryIds;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public int getIsPublished() {
        return isPublished;
    }

    public void setIsPublished(int isPublished) {
        this.isPublished = isPublished;
    }

    public Object getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Object sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public Object getCompanyTags() {
        return companyTags;
    }

    public void setCompanyTags(Object companyTags) {
        this.companyTags = companyTags;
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

    public String getCompanyWebsiteUrl() {
        return companyWebsiteUrl;
    }

    public void setCompanyWebsiteUrl(String companyWebsiteUrl) {
        this.companyWebsiteUrl = companyWebsiteUrl;
    }

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public Object getWechat() {
        return wechat;
    }

    public void setWechat(Object wechat) {
        this.wechat = wechat;
    }

    public int getIsOpenLg() {
        return isOpenLg;
    }

    /**
     * The parameter is named openLg, but it writes isOpenLg, the field that getIsOpenLg reads.
     */
    public void setIsOpenLg(int openLg) {
        this.isOpenLg = openLg;
    }
}
