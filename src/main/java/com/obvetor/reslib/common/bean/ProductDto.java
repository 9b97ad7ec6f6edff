/*
 * Describes one product as a subclass of ScanRecordDto, adding product, owner, event and company
 * fields with plain getters and setters. No method here validates, converts or combines values:
 * each setter stores its argument and each getter returns it, so unset strings read as null and
 * unset ints read as 0. Anything the parent class contributes arrives through inheritance alone.
 */
package com.obvetor.reslib.common.bean;

public class ProductDto extends ScanRecordDto {
    private String productId;//产品Id
    /**
     * Held as one String; this class never splits it into separate category ids.
     */
    private String categoryIds;//产品所属目录总和
    private String description;//产品描述
    private String userId;//用户ID
    private String userProductId;//所属用户的产品库ID
    private String name;//产品标题
    /**
     * A single String field; this class does no splitting or URL checking on it.
     */
    private String imageUrls;//产品图片地址
    private String eventCode;//所属RES ID
    private String eventEditionId;
    /**
     * Stored on its own; no method here ties it to eventEditionId, standRef or any company profile
     * object.
     */
    private String companyName;
    /**
     * vips, isCollect and news are plain ints with no range check, so a value outside 0 and 1 is
     * stored unchanged.
     */
    private int vips;//是否vip企业
    private int isCollect;//是否收藏此商品0=否，1=是
    private int news;//是否新上传
    private String standRef;

    public int getNews() {
        return news;
    }

    public void setNews(int news) {
        this.news = news;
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

    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public int getVips() {
        return vips;
    }

    public void setVips(int vips) {
        this.vips = vips;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setUserProductId(String userProductId) {
        this.userProductId = userProductId;
    }

    public String getUserProductId() {
        return userProductId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
