/*
 * Holds one news item's list data on top of ScanRecordDto, and it can be written with Java object
 * serialization.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

public class NewsDto extends ScanRecordDto implements Serializable {
    private String id;
    private String title;
    private String pictureUrl;
    /**
     * createTime is text, not a number, so ordering items by it depends on the format the source
     * sends.
     */
    private String createTime;
    /**
     * isCollect is an int that reads 0 until set, the same shape as ExhibitionDto.isCollect.
     */
    private int isCollect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }
}
