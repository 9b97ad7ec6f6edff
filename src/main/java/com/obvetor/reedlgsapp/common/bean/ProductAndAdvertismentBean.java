/*
 * Holds a flat set of advertisement and product values in one Serializable object, with no logic
 * beyond plain getters and setters. Each of its 28 instance fields carries @Column, and ProductId
 * is the only field also marked @Primarykey. The first ten fields, AdvertisementEventCode through
 * SortOrder, sit apart from the eighteen that run from ProductId to Vips. Field names start in
 * upper case and setter parameters start in lower case, and the setters depend on that difference.
 */
package com.obvetor.reedlgsapp.common.bean;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

public class ProductAndAdvertismentBean  implements Serializable{

    /**
     * Fixed serialVersionUID; changing it, or making incompatible changes to the fields, makes
     * Java deserialization reject instances that were serialized with the current form of the
     * class.
     */
    private static final long serialVersionUID = -191565217072282830L;

    @Column
    private String AdvertisementEventCode;
    @Column
    private String AdvertisementEventEditionId;

    /**
     * CategoryId is a single String, separate from the CategoryIds field further down; the two are
     * set and read independently, and nothing here keeps them in agreement.
     */
    @Column
    private String CategoryId;
    @Column
    private int Position;

    @Column
    private String AdvertisementId;
    @Column
    private int Type;
    @Column
    private String Url;
    @Column
    private String PictureUrl;
    @Column
    private int Sort;
    @Column
    private int SortOrder;



    /**
     * ProductId is a String and stays null until setProductId is called; no check here makes it
     * non-null or unique.
     */
    @Column
    @Primarykey
    private String ProductId;

    @Column
    private String EventEditionId;
    @Column
    private String CompanyProfileId;
    @Column
    private String PublishDate;
    @Column
    private int NumView;
    @Column
    private int NumFav;
    @Column
    private int NumComplaint;
    /**
     * ImageUrls and CategoryIds are each held as one String rather than as a collection; this
     * class does no splitting or joining of their contents.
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
    /**
     * IsDeleted, IsCollect, News and Vips are int rather than boolean, so any int value can be
     * stored, not only 0 and 1, and an unset field reads as 0.
     */
    @Column
    private int IsDeleted;
    @Column
    private int IsCollect;
    @Column
    private String Company;
    @Column
    private String StandRef;
    @Column
    private int News;
    @Column
    private int Vips;

    public String getAdvertisementEventCode() {
        return AdvertisementEventCode;
    }

    /**
     * Setters assign to the upper-case field without this; that works only because the parameter
     * name differs in case, and renaming a parameter to the field's exact name would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setAdvertisementEventCode(String advertisementEventCode) {
        AdvertisementEventCode = advertisementEventCode;
    }

    public String getAdvertisementEventEditionId() {
        return AdvertisementEventEditionId;
    }

    public void setAdvertisementEventEditionId(String advertisementEventEditionId) {
        AdvertisementEventEditionId = advertisementEventEditionId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public int getPosition() {
        return Position;
    }

    public void setPosition(int position) {
        Position = position;
    }

    public String getAdvertisementId() {
        return AdvertisementId;
    }

    public void setAdvertisementId(String advertisementId) {
        AdvertisementId = advertisementId;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getPictureUrl() {
        return PictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        PictureUrl = pictureUrl;
    }

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        EventEditionId = eventEditionId;
    }

    public String getCompanyProfileId() {
        return CompanyProfileId;
    }

    public void setCompanyProfileId(String companyProfileId) {
        CompanyProfileId = companyProfileId;
    }

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
    }

    public int getNumView() {
        return NumView;
    }

    public void setNumView(int numView) {
        NumView = numView;
    }

    public int getNumFav() {
        return NumFav;
    }

    public void setNumFav(int numFav) {
        NumFav = numFav;
    }

    public int getNumComplaint() {
        return NumComplaint;
    }

    public void setNumComplaint(int numComplaint) {
        NumComplaint = numComplaint;
    }

    public String getImageUrls() {
        return ImageUrls;
    }

    public void setImageUrls(String imageUrls) {
        ImageUrls = imageUrls;
    }

    public String getCategoryIds() {
        return CategoryIds;
    }

    public void setCategoryIds(String categoryIds) {
        CategoryIds = categoryIds;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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
}
