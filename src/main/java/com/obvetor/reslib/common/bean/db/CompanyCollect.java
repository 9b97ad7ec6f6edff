/*
 * Represents one collect row for a user and event: a Serializable set of @Column fields keyed by
 * UserCompanyProfileId, holding company details such as name, stand, logo and site URL alongside
 * user and event ids. Four int fields act as flags, and every accessor is a plain get or set.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

public class CompanyCollect implements Serializable {
	private static final long serialVersionUID = -191565417072282810L;
	/**
	 * The key is UserCompanyProfileId, not CompanyProfileId, so the same CompanyProfileId may
	 * appear in several rows as long as each has its own UserCompanyProfileId.
	 */
	@Column
	@Primarykey
	private String UserCompanyProfileId;

	@Column
	private String UserId;

	@Column
	private String EventCode;

	@Column
	private String EventEditionId;

	/**
	 * IsCollect, IsNew, IsVip and IsUpdata are ints that start at 0; no setter limits them to 0 or
	 * 1.
	 */
	@Column
	private int IsCollect;

	@Column
	private String Name;
	@Column
	private String CompanyProfileId;
	@Column
	private String StandRef;
	@Column
	private int IsNew;
	@Column
	private int IsVip;
	@Column
	private String Logo;

	@Column
	private int IsUpdata;
	@Column
	private String SiteUrl;
	public String getSiteUrl() {
		return SiteUrl;
	}

	public void setSiteUrl(String siteUrl) {
		SiteUrl = siteUrl;
	}

	public int getIsUpdata() {
		return IsUpdata;
	}

	public void setIsUpdata(int isUpdata) {
		IsUpdata = isUpdata;
	}

	public String getUserCompanyProfileId() {
		return UserCompanyProfileId;
	}

	public void setUserCompanyProfileId(String userCompanyProfileId) {
		UserCompanyProfileId = userCompanyProfileId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}

	public String getEventEditionId() {
		return EventEditionId;
	}

	public void setEventEditionId(String eventEditionId) {
		EventEditionId = eventEditionId;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCompanyProfileId() {
		return CompanyProfileId;
	}

	public void setCompanyProfileId(String companyProfileId) {
		CompanyProfileId = companyProfileId;
	}

	public String getStandRef() {
		return StandRef;
	}

	public void setStandRef(String standRef) {
		StandRef = standRef;
	}

	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int isNew) {
		IsNew = isNew;
	}

	public int getIsVip() {
		return IsVip;
	}

	public void setIsVip(int isVip) {
		IsVip = isVip;
	}

	public String getLogo() {
		return Logo;
	}

	public void setLogo(String logo) {
		Logo = logo;
	}
}
