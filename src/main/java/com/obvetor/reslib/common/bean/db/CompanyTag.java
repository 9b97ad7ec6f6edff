/*
 * Implements BaseTag: each accessor marked @Override returns or assigns the field declared here,
 * so reading a CompanyTag through a BaseTag reference sees these @Column values. The row is keyed
 * by id and also carries companyProfileId, the one private column and the only accessor pair
 * without @Override.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.bean.BaseTag;
import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class CompanyTag extends BaseTag {
	/**
	 * The tag fields are protected, so subclasses and same-package code can read them directly as
	 * well as through the overridden accessors.
	 */
	@Column
	protected  String TagName;

	@Column
	protected  String TagName_Cn;

	@Column
	protected  String TagName_En;

	@Column
	protected String  TagType;

	/**
	 * TagWeight is a double and Valid a boolean, defaulting to 0.0 and false on a new instance.
	 */
	@Column
	protected  double TagWeight;

	/**
	 * ValidFrom and ValidTo are kept as plain Strings; isValid() returns the stored Valid flag and
	 * does not compare these dates.
	 */
	@Column
	protected  String ValidFrom;

	@Column
	protected  String ValidTo;

	@Column
	protected  boolean Valid;

	@Column
	protected  String EventCode;

	@Column
	protected String  Source;

	@Column
	protected  String Telephone;


	@Column
	@Primarykey
	protected String id;

	@Column
	protected String tagsId;
	/**
	 * companyProfileId is private, so unlike the other columns it is reachable only through its
	 * own getter and setter.
	 */
	@Column
	private String companyProfileId;

	public String getCompanyProfileId() {
		return companyProfileId;
	}

	public void setCompanyProfileId(String companyProfileId) {
		this.companyProfileId = companyProfileId;
	}

	@Override
	public String getTagName() {
		return TagName;
	}

	@Override
	public void setTagName(String tagName) {
		TagName = tagName;
	}

	@Override
	public String getTagName_Cn() {
		return TagName_Cn;
	}

	@Override
	public void setTagName_Cn(String tagName_Cn) {
		TagName_Cn = tagName_Cn;
	}

	@Override
	public String getTagName_En() {
		return TagName_En;
	}

	@Override
	public void setTagName_En(String tagName_En) {
		TagName_En = tagName_En;
	}

	@Override
	public String getTagType() {
		return TagType;
	}

	@Override
	public void setTagType(String tagType) {
		TagType = tagType;
	}

	@Override
	public double getTagWeight() {
		return TagWeight;
	}

	@Override
	public void setTagWeight(double tagWeight) {
		TagWeight = tagWeight;
	}

	@Override
	public String getValidFrom() {
		return ValidFrom;
	}

	@Override
	public void setValidFrom(String validFrom) {
		ValidFrom = validFrom;
	}

	@Override
	public String getValidTo() {
		return ValidTo;
	}

	@Override
	public void setValidTo(String validTo) {
		ValidTo = validTo;
	}

	@Override
	public boolean isValid() {
		return Valid;
	}

	@Override
	public void setValid(boolean valid) {
		Valid = valid;
	}

	@Override
	public String getEventCode() {
		return EventCode;
	}

	@Override
	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}

	@Override
	public String getSource() {
		return Source;
	}

	@Override
	public void setSource(String source) {
		Source = source;
	}

	@Override
	public String getTelephone() {
		return Telephone;
	}

	@Override
	public void setTelephone(String telephone) {
		Telephone = telephone;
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
