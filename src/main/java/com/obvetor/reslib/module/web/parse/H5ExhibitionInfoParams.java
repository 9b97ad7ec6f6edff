/*
 * Holds one exhibitor's share-page data as plain fields with getters and setters, plus a nested
 * product entry type, and does no checking or conversion of its own. Strings and lists start null
 * and the int counters start at 0 until set, so a reader can't tell an absent counter from a real
 * zero. The list getters hand out the stored list itself and the setters keep the caller's list,
 * so changes made through either side show in the bean.
 */
package com.obvetor.reslib.module.web.parse;

import java.util.List;

/**
 * Data of the exhibitor share page; existLocal 1 when the exhibitor is in the local database.
 */
public class H5ExhibitionInfoParams {
    /**
     * Read as a number: by the class comment 1 means the exhibitor is in the local database, and
     * the default 0 applies until a value is set.
     */
    private int existLocal;
    private String language;
    private String companyProfileId;
    private String name;
    private String address;
    private String description;
    private String telephone;
    private String fax;
    /**
     * One exhibitor can carry several stand entries; null and an empty list stay distinct, since
     * the bean never turns one into the other.
     */
    private List<String> stand;
    private String eventCover;
    /**
     * The counters from here on are plain ints with no range check, so a negative value is kept as
     * given.
     */
    private int readExhibitorProductNum;
    private int scanExhibitorNum;
    private int vistorScanNum;
    private int collectExhibitorProductNum;
    /**
     * Entries stay in the order the list holds them; the bean neither sorts them nor removes
     * duplicates.
     */
    private List<ProductListBean> productList;

    public int getExistLocal() {
        return existLocal;
    }

    public void setExistLocal(int existLocal) {
        this.existLocal = existLocal;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public List<String> getStand() {
        return stand;
    }

    public void setStand(List<String> stand) {
        this.stand = stand;
    }

    public String getEventCover() {
        return eventCover;
    }

    public void setEventCover(String eventCover) {
        this.eventCover = eventCover;
    }

    public int getReadExhibitorProductNum() {
        return readExhibitorProductNum;
    }

    public void setReadExhibitorProductNum(int readExhibitorProductNum) {
        this.readExhibitorProductNum = readExhibitorProductNum;
    }

    public int getScanExhibitorNum() {
        return scanExhibitorNum;
    }

    public void setScanExhibitorNum(int scanExhibitorNum) {
        this.scanExhibitorNum = scanExhibitorNum;
    }

    public int getVistorScanNum() {
        return vistorScanNum;
    }

    public void setVistorScanNum(int vistorScanNum) {
        this.vistorScanNum = vistorScanNum;
    }

    public int getCollectExhibitorProductNum() {
        return collectExhibitorProductNum;
    }

    public void setCollectExhibitorProductNum(int collectExhibitorProductNum) {
        this.collectExhibitorProductNum = collectExhibitorProductNum;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Static nested class, so instances are created without an outer H5ExhibitionInfoParams; it
     * carries only a cover, a name and a productId, all null until set.
     */
    public static class ProductListBean {
        private String cover;
        private String name;
        private String productId;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }
    }
}
