/*
 * Holds one tag attached to a contact as a plain record. Every field carries the Column
 * annotation, and id also carries Primarykey. Each accessor only reads or writes its own field,
 * with no checks or conversion. Most accessors are marked as overrides of BaseTag methods, so code
 * holding a BaseTag reads and writes these fields. The barcode and contact-id accessors carry no
 * Override mark.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.bean.BaseTag;
import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class ContactsTag extends BaseTag {
	@Column
	@Primarykey
	protected String id;
	@Column
	protected String	EventCode;
	@Column
	private String		BarCode;
	/**
	 * Primitive, so a weight that was never set reads as 0.0 rather than null.
	 */
	@Column
	protected double	TagWeight;
	@Column
	protected String	TagName;
    @Column
    protected String TagName_Cn;
    @Column
    protected String TagName_En;
    @Column
    protected String TagType;
    @Column
    protected String ValidFrom;
    @Column
    protected String Source;
    @Column
    protected String Telephone;
    @Column
    protected String tagsId;
    @Column
    protected String ValidTo;
    /**
     * Private like BarCode, so subclasses reach it only through its accessors; the other fields
     * are protected.
     */
    @Column
    private String contactsId;
    /**
     * Primitive boolean, so a record on which setValid was never called reports false from
     * isValid.
     */
    @Column
    protected boolean Valid;
	public String getBarCode() {
		return BarCode;
	}
	public void setBarCode(String value) {
		this.BarCode = value;
	}
	public String getContactsId() {
		return contactsId;
	}
	public void setContactsId(String contactsId) {
		this.contactsId = contactsId;
	}
	/**
	 * 标签名称
	 */
	@Override
	public String getTagName() {
		return TagName;
	}
	@Override
	public void setTagName(String value) {
		this.TagName = value;
	}
	/**
	 * 中文名称
	 */
	@Override
	public String getTagName_Cn() {
		return TagName_Cn;
	}
	@Override
	public void setTagName_Cn(String value) {
		this.TagName_Cn = value;
	}
	/**
	 * 英文名称
	 */
	@Override
	public String getTagName_En() {
		return TagName_En;
	}
	@Override
	public void setTagName_En(String value) {
		this.TagName_En = value;
	}
	/**
	 * 标签类型
	 */
	@Override
	public String getTagType() {
		return TagType;
	}
	@Override
	public void setTagType(String value) {
		this.TagType = value;
	}
	@Override
	public double getTagWeight() {
		return TagWeight;
	}
	@Override
	public void setTagWeight(double value) {
		this.TagWeight = value;
	}
	/**
	 * The validity bounds are kept as raw strings. Nothing here parses or compares ValidFrom
	 * against ValidTo, so any ordering check has to happen in the caller.
	 */
	@Override
	public String getValidFrom() {
		return ValidFrom;
	}
	@Override
	public void setValidFrom(String value) {
		this.ValidFrom = value;
	}
	@Override
	public String getValidTo() {
		return ValidTo;
	}
	@Override
	public void setValidTo(String value) {
		this.ValidTo = value;
	}
	/**
	 * 是否有效
	 */
	@Override
	public boolean isValid() {
		return Valid;
	}
	@Override
	public void setValid(boolean value) {
		this.Valid = value;
	}
	@Override
	public String getEventCode() {
		return EventCode;
	}
	@Override
	public void setEventCode(String value) {
		this.EventCode = value;
	}
	@Override
	public String getSource() {
		return Source;
	}
	@Override
	public void setSource(String value) {
		this.Source = value;
	}
	@Override
	public String getTelephone() {
		return Telephone;
	}
	@Override
	public void setTelephone(String value) {
		this.Telephone = value;
	}
	@Override
	public String getId() {
		return id;
	}
	@Override
	public void setId(String id) {
		this.id = id;
	}
	@Override
	public String getTagsId() {
		return tagsId;
	}
	@Override
	public void setTagsId(String tagsId) {
		this.tagsId = tagsId;
	}
}
