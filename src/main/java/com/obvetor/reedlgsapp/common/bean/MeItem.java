/*
 * Fixed tile data: an int image resource id and a title, set in the constructor and never changed.
 */
package com.obvetor.reedlgsapp.common.bean;

/**
 * A tile of the "Me" tab: icon and title.
 */
public class MeItem {

    /**
     * An Android resource id, not the image itself.
     */
    private int imgResId;
    private String title;

    public MeItem(int imgResId, String title) {
        this.imgResId = imgResId;
        this.title = title;
    }

    public int getImgResId() {
        return imgResId;
    }

    public String getTitle() {
        return title;
    }
}
