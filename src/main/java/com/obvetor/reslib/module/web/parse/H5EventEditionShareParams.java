/*
 * A plain bean filled by JSON field name. Any key missing from the JSON leaves its field null, so
 * callers should expect null from the getters.
 */
package com.obvetor.reslib.module.web.parse;

/**
 * Data the edition share page reads from App.getParams (as JSON).
 */
public class H5EventEditionShareParams {
    private String language;
    private String cover;
    private String exhibitionName;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getExhibitionName() {
        return exhibitionName;
    }

    public void setExhibitionName(String exhibitionName) {
        this.exhibitionName = exhibitionName;
    }
}
