/*
 * Carries the result of a passcode request: the fields inherited from BaseResp3 plus one nested
 * ResultList record with a company's details. The outer class and its nested record both implement
 * Serializable, and each declares its own fixed serialVersionUID, so the pair can go through Java
 * serialization. Callers get the record through getResultList and then read each field through its
 * getter. The record is null until setResultList is called.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;

public class PasscodeResp extends BaseResp3 implements Serializable {

    /**
     * Fixed version number for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -191565417012282830L;
    /**
     * Holds one record, not a collection, despite the type name; it stays null until set.
     */
    private ResultList resultList;


    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    /**
     * Must itself be Serializable because the outer class holds it in a non-transient field;
     * otherwise, serializing a response with a non-null resultList throws
     * NotSerializableException. Being static, it can be created without an outer instance.
     */
    public static class ResultList implements Serializable{

        /**
         * Separate version number from the outer class, because each Serializable class is checked
         * against its own.
         */
        private static final long serialVersionUID = -191565417014281860L;
        private String companyProfileId;
        private String novaId;
        private String eventEditionId;
        private int isNew;
        private int isVip;
        private String packageId;
        private String standRef;
        /**
         * sortOrder is an int here, while CompanyProfile2 keeps a field of the same name as
         * Object, so values cannot be copied between the two without conversion.
         */
        private int sortOrder;
        /**
         * count is a String, unlike the int counters scanNum and numViews. Callers must parse it
         * before doing arithmetic, and parsing fails on null or non-numeric text.
         */
        private String count;
        private String companyRef;
        private String companyName;
        private String companyNameCulture;
        private int scanNum;
        /**
         * Flags such as isNew, isVip and isPublished are ints; no check limits them to 0 or 1.
         */
        private int isPublished;
        /**
         * created and updated are kept as Strings, so no date parsing or time zone handling
         * happens in this class.
         */
        private String created;
        private String updated;
        private String passcode;
        private String logo;
        private String categoryName;
        /**
         * The category id fields are Strings here rather than Object as in CompanyProfile2, and
         * this class does no splitting or parsing of their text.
         */
        private String companyCategoryIds;
        private String productCategoryIds;
        private String companyRegion;
        private int numViews;

        public String getCompanyNameCulture() {
            return companyNameCulture;
        }

        public void setCompanyNameCulture(String companyNameCulture) {
            this.companyNameCulture = companyNameCulture;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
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

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getCompanyProfileId() {
            return companyProfileId;
        }

        public void setCompanyProfileId(String companyProfileId) {
            this.companyProfileId = companyProfileId;
        }

        public String getNovaId() {
            return novaId;
        }

        public void setNovaId(String novaId) {
            this.novaId = novaId;
        }

        public String getProductCategoryIds() {
            return productCategoryIds;
        }

        public void setProductCategoryIds(String productCategoryIds) {
            this.productCategoryIds = productCategoryIds;
        }

        public String getCompanyRegion() {
            return companyRegion;
        }

        public void setCompanyRegion(String companyRegion) {
            this.companyRegion = companyRegion;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public int getNumViews() {
            return numViews;
        }

        public void setNumViews(int numViews) {
            this.numViews = numViews;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getUpdated() {
            return updated;
        }

        public void setUpdated(String updated) {
            this.updated = updated;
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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getCompanyCategoryIds() {
            return companyCategoryIds;
        }

        public void setCompanyCategoryIds(String companyCategoryIds) {
            this.companyCategoryIds = companyCategoryIds;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsPublished() {
            return isPublished;
        }

        public void setIsPublished(int isPublished) {
            this.isPublished = isPublished;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getPasscode() {
            return passcode;
        }

        public void setPasscode(String passcode) {
            this.passcode = passcode;
        }
    }
}
