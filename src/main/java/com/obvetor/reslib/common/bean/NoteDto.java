/*
 * Carries one show note entry as three strings with plain getters and setters and no checks, so
 * each field stays null until it is set.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

/**
 * show笔记
 */
public class NoteDto implements Serializable {
    /**
     * Kept as a String; no parsing or format check happens here.
     */
    private String time;//联系人扫码时间
    private String showNoteId;
    private String name;//联系人姓名


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShowNoteId() {
        return showNoteId;
    }

    public void setShowNoteId(String showNoteId) {
        this.showNoteId = showNoteId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
