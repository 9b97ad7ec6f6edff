/*
 * Holds one share request from the H5 side as plain getter and setter pairs. platform and
 * shareType are integer codes whose meaning belongs to the code that reads them. Unset fields stay
 * 0 for the codes and null for the texts.
 */
package com.obvetor.bridge.bean;

/**
 * Argument of Share.share.
 */
public class H5ShareParams {
    private int platform;
    private int shareType;
    private String shareTitle;
    private String shareContent;
    private String shareDesc;
    /**
     * Stored as a String, so the thumbnail travels as text rather than as image data.
     */
    private String shareThumbnail;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareThumbnail() {
        return shareThumbnail;
    }

    public void setShareThumbnail(String shareThumbnail) {
        this.shareThumbnail = shareThumbnail;
    }
}
