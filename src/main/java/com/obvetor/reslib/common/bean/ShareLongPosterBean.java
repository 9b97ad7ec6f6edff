/*
 * Holds a url string and an int posterType. posterType reads 0 until setPosterType is called, and
 * nothing here limits its range.
 */
package com.obvetor.reslib.common.bean;

public class ShareLongPosterBean {
    private String url;
    private int posterType;

    public int getPosterType() {
        return posterType;
    }

    public void setPosterType(int posterType) {
        this.posterType = posterType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
