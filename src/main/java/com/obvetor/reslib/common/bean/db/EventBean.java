/*
 * Plain record of an event's code, site address and deleted flag, with EventCode marked
 * Primarykey. The accessors only read and write the fields, and IsDeleted is 0 until set.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class EventBean {
	@Column
	@Primarykey
    private String EventCode;
	@Column
    private String SiteUrl;
	@Column
    private int IsDeleted;

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String value) {
        this.EventCode = value;
    }

    public String getSiteUrl() {
        return SiteUrl;
    }

    public void setSiteUrl(String value) {
        this.SiteUrl = value;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int value) {
        this.IsDeleted = value;
    }
}
