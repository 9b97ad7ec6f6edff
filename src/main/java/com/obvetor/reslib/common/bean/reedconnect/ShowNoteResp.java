/*
 * Carries a list of ShowNote entries under a BaseResp3 response. Each ShowNote holds five Strings,
 * an int type, and a Company and a Product reference, each null until set. Company and Product are
 * static beans nested in ShowNote, and a Product also holds its own Company of the same type.
 * Every accessor only reads or writes one field, so nothing keeps the note's company and its
 * product's company in step.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import java.util.List;

public class ShowNoteResp extends BaseResp3{
    /**
     * Null until setResultList is called; the list given is kept by reference, not copied.
     */
    private List<ShowNote> resultList;


    public List<ShowNote> getResultList() {
        return resultList;
    }

    public void setResultList(List<ShowNote> resultList) {
        this.resultList = resultList;
    }

    /**
     * Static nested, so it is built on its own as new ShowNoteResp.ShowNote(); it holds no link
     * back to the response that lists it.
     */
    public static class ShowNote {

        private String content;
        private String showNoteId;
        /**
         * time is kept as a String; no parsing or format check happens here, so any text is
         * accepted.
         */
        private String time;
        /**
         * pics is one String, not a list; nothing in this class splits it into separate entries.
         */
        private String pics;
        private String objId;
        /**
         * type is an int with no range check, and this class does not tie its value to whether
         * company or product is set.
         */
        private int type;
        /**
         * company and product are both null until set; a note may have either, both or neither,
         * since no setter checks the other.
         */
        private Company company;
        private Product product;


        /**
         * Returns the stored Product as is, null if setProduct was never called.
         */
        public Product getProduct() {
            return product;
        }

        /**
         * Stores the reference as given; the product's own company is not copied into the note's
         * company.
         */
        public void setProduct(Product product) {
            this.product = product;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getShowNoteId() {
            return showNoteId;
        }

        public void setShowNoteId(String showNoteId) {
            this.showNoteId = showNoteId;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getPics() {
            return pics;
        }

        public void setPics(String pics) {
            this.pics = pics;
        }

        public String getObjId() {
            return objId;
        }

        public void setObjId(String objId) {
            this.objId = objId;
        }

        /**
         * Returns 0 when setType was never called, since an unset int field reads 0.
         */
        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Company getCompany() {
            return company;
        }

        /**
         * Stores the given Company reference; passing null clears it, and the Product's own
         * company is left untouched.
         */
        public void setCompany(Company company) {
            this.company = company;
        }

        /**
         * Company is static nested inside ShowNote, so its full name is
         * ShowNoteResp.ShowNote.Company, and Product uses this same class for its own company
         * field.
         */
        public static class Company {

            /**
             * isNew, isPublished, isVip, isDeleted and isOpenLg are ints, not booleans; any int is
             * stored as given.
             */
            private int isNew;
            private String description;
            private String addressLine2;
            private int isPublished;
            private String eventEditionId;
            private String addressLine1;
            private int isVip;
            private String companyEmail;
            private String standRef;
            private String companyProfileId;
            private String companyWebsiteUrl;
            private String postcode;
            private String eventCode;
            private String companyRef;
            /**
             * scanNum is a plain int; nothing here increments it or rejects negative values.
             */
            private int scanNum;
            private int isDeleted;
            /**
             * productCategoryIds and companyCategoryIds are single Strings; if they hold several
             * ids, splitting them is left to callers.
             */
            private String productCategoryIds;
            private String region;
            private int sortOrder;
            /**
             * passcode is typed Object, so it can hold any value; callers must check its runtime
             * type before casting, or get ClassCastException.
             */
            private Object passcode;
            private String wechat;
            private String logo;
            /**
             * companyNameCulture is a separate String from name; neither is derived from the
             * other.
             */
            private String companyNameCulture;
            private String name;
            private String companyCategoryIds;
            private String phone;
            private String headline;
            private String fax;
            private int isOpenLg;
            private String addressLine3;

            /**
             * Like every accessor in Company, this returns the field as is, null when unset.
             */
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

            public String getProductCategoryIds() {
                return productCategoryIds;
            }

            public void setProductCategoryIds(String productCategoryIds) {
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

            public String getCompanyCategoryIds() {
                return companyCategoryIds;
            }

            public void setCompanyCategoryIds(String companyCategoryIds) {
                this.companyCategoryIds = companyCategoryIds;
            }

            public String getFax() {
                return fax;
            }

            public void setFax(String fax) {
                this.fax = fax;
            }

            public String getCompanyEmail() {
                return companyEmail;
            }

            public void setCompanyEmail(String companyEmail) {
                this.companyEmail = companyEmail;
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

            /**
             * Returns Object; a caller expecting a String must use instanceof or String.valueOf
             * rather than a bare cast, which fails for other types.
             */
            public Object getPasscode() {
                return passcode;
            }

            /**
             * Accepts any object, including null, with no type check.
             */
            public void setPasscode(Object passcode) {
                this.passcode = passcode;
            }

            public String getWechat() {
                return wechat;
            }

            public void setWechat(String wechat) {
                this.wechat = wechat;
            }

            /**
             * Returns 0 when setIsOpenLg was never called, since int fields start at 0.
             */
            public int getIsOpenLg() {
                return isOpenLg;
            }

            public void setIsOpenLg(int isOpenLg) {
                this.isOpenLg = isOpenLg;
            }
        }

        /**
         * Product is static nested in ShowNote and holds a Company of the ShowNote.Company type,
         * so a product can carry company data apart from the note's own company.
         */
        public static class Product {

            private String productId;
            /**
             * This company is a separate reference from ShowNote.company; setting one does not set
             * the other, though both may point to the same object if the caller passes it twice.
             */
            private Company company;
            /**
             * vips and news are ints with no range check; both read 0 until set.
             */
            private int vips;
            private String description;
            /**
             * imageUrls is one String, not a list; nothing here splits it.
             */
            private String imageUrls;
            private int isDeleted;
            /**
             * standRef also exists on Company; the two are independent fields and nothing keeps
             * them equal.
             */
            private String standRef;
            private String categoryIds;
            private String brand;
            private int news;
            /**
             * count and categoryName are typed Object, so they accept any value; check the runtime
             * type before casting to avoid ClassCastException.
             */
            private Object count;
            /**
             * publishDate is kept as text; no date parsing or format check happens here.
             */
            private String publishDate;
            private int sortOrder;
            private Object categoryName;
            private String name;
            /**
             * eventCode and eventEditionId appear on both Product and Company; each class keeps
             * its own copy and nothing keeps them equal.
             */
            private String eventCode;
            private String eventEditionId;

            /**
             * Returns the stored Object as is, null if never set; for example, a value set as an
             * Integer comes back as that Integer and must be cast to be used as one.
             */
            public Object getCount() {
                return count;
            }

            public void setCount(Object count) {
                this.count = count;
            }

            public int getNews() {
                return news;
            }

            public void setNews(int news) {
                this.news = news;
            }

            public int getSortOrder() {
                return sortOrder;
            }

            public void setSortOrder(int sortOrder) {
                this.sortOrder = sortOrder;
            }

            public String getStandRef() {
                return standRef;
            }

            public void setStandRef(String standRef) {
                this.standRef = standRef;
            }

            public String getImageUrls() {
                return imageUrls;
            }

            public void setImageUrls(String imageUrls) {
                this.imageUrls = imageUrls;
            }

            public int getIsDeleted() {
                return isDeleted;
            }

            public void setIsDeleted(int isDeleted) {
                this.isDeleted = isDeleted;
            }

            public String getEventEditionId() {
                return eventEditionId;
            }

            public void setEventEditionId(String eventEditionId) {
                this.eventEditionId = eventEditionId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            /**
             * Same Object handling as getCount: a caller that expects a String must check with
             * instanceof before casting.
             */
            public Object getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(Object categoryName) {
                this.categoryName = categoryName;
            }

            public String getCategoryIds() {
                return categoryIds;
            }

            public void setCategoryIds(String categoryIds) {
                this.categoryIds = categoryIds;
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

            /**
             * Returns this product's own Company, which may be null even when the note's company
             * is set.
             */
            public Company getCompany() {
                return company;
            }

            public void setCompany(Company company) {
                this.company = company;
            }

            public String getEventCode() {
                return eventCode;
            }

            public void setEventCode(String eventCode) {
                this.eventCode = eventCode;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            /**
             * Returns 0 when setVips was never called.
             */
            public int getVips() {
                return vips;
            }

            public void setVips(int vips) {
                this.vips = vips;
            }
        }
    }
}
