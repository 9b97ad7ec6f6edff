/*
 * Fixed menu row data: flag, title and an int image resource id, all set in the constructor with
 * no setters.
 */
package com.obvetor.reedlgsapp.common.bean;

/**
 * A menu row: flag that routes the click, title and icon.
 */
public class MenuItem {

    private String flag;
    private String title;
    /**
     * An Android resource id, as in MeItem.
     */
    private int imgResId;

    public MenuItem(String flag, String title, int imgResId) {
        this.flag = flag;
        this.title = title;
        this.imgResId = imgResId;
    }

    public String getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public int getImgResId() {
        return imgResId;
    }
}
