/*
 * Maps a card's fields to a database row through the @Column and @Primarykey annotations, one
 * column per annotated field. The single key column, userIdcompanyProfileIdname, holds a value
 * that callers build from the user id, the company profile id and the name. Nothing here builds or
 * updates that value, so changing any of those three fields leaves the key as it was.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;
import java.io.Serializable;

/**
 * 名片（userId + companyProfileId + name 为主键）
 */
public class BusinessCard implements Serializable {
	/**
	 * Two cards with the same user, profile and name produce the same key, so they map to the same
	 * row key.
	 */
	@Column
	@Primarykey
	private String userIdcompanyProfileIdname;
	/**
	 * businessCardId is an ordinary column and not part of the key.
	 */
	@Column
	private String businessCardId;
	@Column
	private String name;
	@Column
	private String position;
	/**
	 * phone and telephone are two separate columns; nothing here fills one from the other.
	 */
	@Column
	private String phone;
	@Column
	private String telephone;
	@Column
	private String email;
	@Column
	private String fax;
	@Column
	private String website;
	@Column
	private String address;
	@Column
	private String postalCode;
	@Column
	private String companyName;
	@Column
	private String companyProfileId;
	/**
	 * The field UserId is capitalised, while its accessors are getUserId and setUserId; IsUpdata
	 * follows the same pattern.
	 */
	@Column
	private String UserId;
	/**
	 * IsUpdata is an int that reads 0 until set.
	 */
	@Column
	private int IsUpdata;

	public String getUserIdcompanyProfileIdname() {
		return userIdcompanyProfileIdname;
	}

	public void setUserIdcompanyProfileIdname(String userIdcompanyProfileIdname) {
		this.userIdcompanyProfileIdname = userIdcompanyProfileIdname;
	}

	public String getBusinessCardId() {
		return businessCardId;
	}

	public void setBusinessCardId(String businessCardId) {
		this.businessCardId = businessCardId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyProfileId() {
		return companyProfileId;
	}

	public void setCompanyProfileId(String companyProfileId) {
		this.companyProfileId = companyProfileId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String UserId) {
		this.UserId = UserId;
	}

	public int getIsUpdata() {
		return IsUpdata;
	}

	public void setIsUpdata(int IsUpdata) {
		this.IsUpdata = IsUpdata;
	}

}
