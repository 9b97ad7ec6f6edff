/*
 * Plain record of one event edition, keyed by EventEditionId and linked to its event through
 * EventCode. Dates and the year are held as strings exactly as given. Nothing here parses them or
 * checks that StartDate comes before EndDate. Each accessor only reads or writes its own field,
 * and IsDeleted is 0 until set.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class EventEditionBean {
	@Column
	@Primarykey
    private String EventEditionId;
	@Column
    private String StartDate;
	@Column
    private String EndDate;
	@Column
    private String EventCode;
	/**
	 * Kept as its own string rather than derived from StartDate, so setting one does not update
	 * the other.
	 */
	@Column
    private String EventYear;
	@Column
    private String Name;
	@Column
    private String About;
	@Column
    private String Description;
	/**
	 * ProductsAndServices and ContactInfo are free text; no length or format limits are applied
	 * here.
	 */
	@Column
    private String ProductsAndServices;
	@Column
    private String ContactInfo;
	@Column
    private int IsDeleted;

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String value) {
        this.EventEditionId = value;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String value) {
        this.StartDate = value;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String value) {
        this.EndDate = value;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String value) {
        this.EventCode = value;
    }

    public String getEventYear() {
        return EventYear;
    }

    public void setEventYear(String value) {
        this.EventYear = value;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getAbout() {
        return About;
    }

    public void setAbout(String value) {
        this.About = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public String getProductsAndServices() {
        return ProductsAndServices;
    }

    public void setProductsAndServices(String value) {
        this.ProductsAndServices = value;
    }

    public String getContactInfo() {
        return ContactInfo;
    }

    public void setContactInfo(String value) {
        this.ContactInfo = value;
    }

    public int getIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(int value) {
        this.IsDeleted = value;
    }
}
