/*
 * Serializable record combining a product's data with its company's details. It holds product and
 * edition ids, publish date, counters, image and category strings, name, brand, description, stand
 * reference, sort keys, resources, and deleted, collected and published flags. Company fields
 * cover company name, basic url, phone, fax and address. Fields marked with the db package's
 * @Column form the annotated set, with ProductId the only @Primarykey. EventCode lacks @Column and
 * so falls outside that set. All accessors store and return values unchanged, with no parsing or
 * validation.
 */
package com.obvetor.reslib.common.bean;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 基本信息
 */
public class DbQProductAndCompany implements Serializable{
    /**
     * A fixed serialVersionUID keeps earlier serialized copies loadable while the field layout
     * stays compatible; changing it breaks reading them.
     */
    private static final long serialVersionUID = -191565217072282830L;

    @Column
    @Primarykey
    private String ProductId;
    @Column
    private String EventEditionId;
    @Column
    private String CompanyProfileId;
    @Column
    private String PublishDate;
    /**
     * News and Vips are int values defaulting to 0; no allowed values are enforced.
     */
    @Column
    private int News;
    @Column
    private int Vips;
    /**
     * View, favourite and complaint counts are plain ints with no bounds; they change only through
     * their setters.
     */
    @Column
    private int NumView;
    @Column
    private int NumFav;
    @Column
    private int NumComplaint;
    /**
     * ImageUrls and CategoryIds are single strings; any list packed inside them is encoded by
     * whoever sets them, since nothing here splits or joins them.
     */
    @Column
    private String ImageUrls;
    @Column
    private String CategoryIds;
    @Column
    private String Name;
    @Column
    private String Brand;
    @Column
    private String Description;
    @Column
    private String StandRef;
    /**
     * SortEn, SortCn and SortOrder are stored as given; nothing here derives them from Name or
     * Company.
     */
    @Column
    private String SortEn;
    @Column
    private String SortCn;
    @Column
    private int SortOrder;
    @Column
    private String Resources;

    public String getResources() {
        return Resources;
    }

    public void setResources(String resources) {
        Resources = resources;
    }

    public  String getSortCn() {
        return SortCn;
    }

    public  void setSortCn(String sortCn) {
        SortCn = sortCn;
    }

    public  String getSortEn() {
        return SortEn;
    }

    public  void setSortEn(String sortEn) {
        SortEn = sortEn;
    }

    public  int getSortOrder() {
        return SortOrder;
    }

    public  void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    /****删除****/
    @Column
    private int IsDeleted;
    /****是否收藏****/
    @Column
    private int IsCollect;
    /****单位名称****/
    @Column
    private String Company;

    /**
     * IsDeleted, IsCollect and IsPublished are int flags defaulting to 0 and stored as set.
     */
    @Column
    private int IsPublished;

    private String EventCode;

    /**
     * The basic url and the contact fields below are plain strings with no format checks.
     */
    @Column
    private String BasicUrl;

    @Column
    private String Phone;

    @Column
    private String Fax;

    @Column
    private String Address;

    public String getProductId() {
        return ProductId;
    }

    /**
     * Setter parameters share their fields' names, so this. is required; without it the parameter
     * would be assigned to itself and the field left unchanged.
     */
    public void setProductId(String ProductId) {
        this.ProductId = ProductId;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String EventEditionId) {
        this.EventEditionId = EventEditionId;
    }

    public String getCompanyProfileId() {
        return CompanyProfileId;
    }

    public void setCompanyProfileId(String CompanyProfileId) {
        this.CompanyProfileId = CompanyProfileId;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String PublishDate) {
        this.PublishDate = PublishDate;
    }

    public int getNumView() {
        return NumView;
    }

    public void setNumView(int NumView) {
        this.NumView = NumView;
    }

    public int getNumFav() {
        return NumFav;
    }

    public void setNumFav(int NumFav) {
        this.NumFav = NumFav;
    }

    public int getNumComplaint() {
        return NumComplaint;
    }

    public void setNumComplaint(int NumComplaint) {
        this.NumComplaint = NumComplaint;
    }

    public String getImageUrls() {
        return ImageUrls;
    }

    public void setImageUrls(String ImageUrls) {
        this.ImageUrls = ImageUrls;
    }

    public String getCategoryIds() {
        return CategoryIds;
    }

    public void setCategoryIds(String CategoryIds) {
        this.CategoryIds = CategoryIds;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String Brand) {
        this.Brand = Brand;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        IsDeleted = isDeleted;
    }

    public int getIsCollect() {
        return IsCollect;
    }

    public void setIsCollect(int isCollect) {
        IsCollect = isCollect;
    }

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    public String getStandRef() {
        return StandRef;
    }

    public void setStandRef(String standRef) {
        StandRef = standRef;
    }

    public int getNews() {
        return News;
    }

    public void setNews(int news) {
        News = news;
    }

    public int getVips() {
        return Vips;
    }

    public void setVips(int vips) {
        Vips = vips;
    }

    public String getBasicUrl() {
        return BasicUrl;
    }

    public void setBasicUrl(String basicUrl) {
        BasicUrl = basicUrl;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public int getIsPublished() {
        return IsPublished;
    }

    public void setIsPublished(int isPublished) {
        IsPublished = isPublished;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
