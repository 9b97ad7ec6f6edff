/*
 * Plain record of a tag: its names in several forms, type, weight, validity bounds and flag, plus
 * an event code, a source, a telephone and a tags id. Every field carries the db package's @Column
 * marker, and id also carries @Primarykey, making it the only key field. Accessors read and write
 * the fields directly, with no validation.
 */
package com.obvetor.reslib.common.bean;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class BaseTag {
    /**
     * Most field names are capitalised while setter parameters are camel-case, so the setters can
     * assign without this.; only id and tagsId need it.
     */
    @Column
    private String TagName;
    @Column
    private String TagName_Cn;
    @Column
    private String TagName_En;
    @Column
    private String TagType;
    /**
     * A double that defaults to 0.0; no range is checked.
     */
    @Column
    private double TagWeight;
    /**
     * ValidFrom and ValidTo are plain strings, not parsed dates, so any format or ordering between
     * them is up to the caller.
     */
    @Column
    private String ValidFrom;
    @Column
    private String ValidTo;
    /**
     * Defaults to false; isValid follows the boolean getter convention, so bean tools see a
     * property named valid.
     */
    @Column
    private boolean Valid;
    @Column
    private String EventCode;
    @Column
    private String Source;
    @Column
    private String Telephone;
    @Column
    @Primarykey
    private String id;
    @Column
    private String tagsId;

    public String getTagName() {
        return TagName;
    }

    public void setTagName(String tagName) {
        TagName = tagName;
    }

    public String getTagName_Cn() {
        return TagName_Cn;
    }

    public void setTagName_Cn(String tagName_Cn) {
        TagName_Cn = tagName_Cn;
    }

    public String getTagName_En() {
        return TagName_En;
    }

    public void setTagName_En(String tagName_En) {
        TagName_En = tagName_En;
    }

    public String getTagType() {
        return TagType;
    }

    public void setTagType(String tagType) {
        TagType = tagType;
    }

    public double getTagWeight() {
        return TagWeight;
    }

    public void setTagWeight(double tagWeight) {
        TagWeight = tagWeight;
    }

    public String getValidFrom() {
        return ValidFrom;
    }

    public void setValidFrom(String validFrom) {
        ValidFrom = validFrom;
    }

    public String getValidTo() {
        return ValidTo;
    }

    public void setValidTo(String validTo) {
        ValidTo = validTo;
    }

    public boolean isValid() {
        return Valid;
    }

    public void setValid(boolean valid) {
        Valid = valid;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagsId() {
        return tagsId;
    }

    public void setTagsId(String tagsId) {
        this.tagsId = tagsId;
    }
}
