package com.obvetor.reslib.common.bean;

import java.io.Serializable;

/**
 * 参与者标签组（tags 为标签 JSON 数组文本）
 */
public class ParticipantTagsBean implements Serializable {
	private String tags;
	private String barCode;
	private String eventCode;
	private String source;
	private String telephone;
	private String companyProfileId;
	private boolean valid;

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getBarCode() {
		return barCode;
	}

	public void setBarCode(String barCode) {
		this.barCode = barCode;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getCompanyProfileId() {
		return companyProfileId;
	}

	public void setCompanyProfileId(String companyProfileId) {
		this.companyProfileId = companyProfileId;
	}

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

}
