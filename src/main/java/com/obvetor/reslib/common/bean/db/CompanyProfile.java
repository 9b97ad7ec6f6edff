/*
 * Holds one exhibitor profile as a Serializable row of @Column fields keyed by CompanyProfileId:
 * names in several forms, stand and company refs, contact and address lines, description,
 * counters, category id strings and several int flags. tagList is the only instance field without
 * @Column, so tags are held only on the object. Every accessor is a plain get or set with no
 * checks, defaults or conversion, so int columns left unset read as 0 and String columns as null.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;
import java.util.List;

public class CompanyProfile implements Serializable {

	/**
	 * serialVersionUID fixes the class identity for Java serialization; changing it makes
	 * previously serialized CompanyProfile objects fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -191565417072282830L;
	private List<String> tagList;

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public List<String> getTagList() {
		return tagList;
	}
	//显示的数据
	@Column
	private String Name;

	@Column
	@Primarykey
	private String CompanyProfileId;

	@Column
	private String EventEditionId;

	@Column
	private String CompanyName;

	@Column
	private String CompanyNameCulture;

	@Column
	private String StandRef;

	@Column
	private String CompanyRef;

	/**
	 * IsNew and IsVip are int flags that default to 0 and accept any int through their setters.
	 */
	@Column
	private int IsNew;

	@Column
	private int IsVip;

	@Column
	private String Logo;

	/**
	 * NumLikes and NumComplaint are plain int counters; the class only stores them, with no
	 * increment method and no guard against negative values.
	 */
	@Column
	private int NumLikes;

	@Column
	private int NumComplaint;

	@Column
	private String PackageId;

	@Column
	private String Description;

	@Column
	private String CompanyEmail;

	@Column
	private String CompanyWebsiteUrl;

	@Column
	private String Fax;

	@Column
	private String Headline;

	@Column
	private String Phone;

	@Column
	private String AddressLine1;

	@Column
	private String AddressLine2;

	@Column
	private String AddressLine3;

	@Column
	private String City;

	@Column
	private String Subregion;

	@Column
	private String Country;

	@Column
	private String Postcode;

	@Column
	private String ContactInfo;

	@Column
	private String Wechat;

	/**
	 * IsDeleted defaults to 0 and, like the other Is ints here, is not tied to 0 or 1 by its
	 * setter.
	 */
	@Column
	private int IsDeleted;

	/**
	 * CompanyCategoryIds and ProductCategoryIds are each a single String column; this class does
	 * not split or parse them, so any list of ids is kept in whatever form the caller sets.
	 */
	@Column
	private String CompanyCategoryIds;

	@Column
	private String ProductCategoryIds;

	@Column
	private String EventCode;

	/**
	 * IsCollect is stored on the profile itself as an int, separate from the IsCollect column of
	 * CompanyCollect; nothing here keeps the two in step.
	 */
	@Column
	private int IsCollect;
	@Column
	private int SortOrder;



	/**
	 * IsRecommend is an int flag defaulting to 0, with its accessors placed directly below it
	 * rather than grouped with the others.
	 */
	@Column
	private int IsRecommend;//是否是推荐商


	public int getIsRecommend() {
		return IsRecommend;
	}

	public void setIsRecommend(int isRecommend) {
		IsRecommend = isRecommend;
	}

	/**
	 * The Resources accessors come before the Resources field declaration; Java allows this
	 * because field order inside a class body does not limit method access.
	 */
	public String getResources() {
		return Resources;
	}

	public void setResources(String resources) {
		Resources = resources;
	}

	@Column
	private String Resources;

	/**
	 * IsPublished defaults to 0 on a new instance, as do SortOrder and the other int columns.
	 */
	@Column
	private int IsPublished;

	public int getIsPublished() {
		return IsPublished;
	}

	public void setIsPublished(int isPublished) {
		IsPublished = isPublished;
	}

	public int getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	@Column
	private String sortLetterscn;
	@Column
	private String sortLettersen;

	public String getSortLetterscn() {
		return sortLetterscn;
	}

	public void setSortLetterscn(String sortLetterscn) {
		this.sortLetterscn = sortLetterscn;
	}

	public String getSortLettersen() {
		return sortLettersen;
	}

	public void setSortLettersen(String sortLettersen) {
		this.sortLettersen = sortLettersen;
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

	public String getEventEditionId() {
		return EventEditionId;
	}

	public void setEventEditionId(String eventEditionId) {
		EventEditionId = eventEditionId;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public String getCompanyNameCulture() {
		return CompanyNameCulture;
	}

	public void setCompanyNameCulture(String companyNameCulture) {
		CompanyNameCulture = companyNameCulture;
	}

	public String getCompanyRef() {
		return CompanyRef;
	}

	public void setCompanyRef(String companyRef) {
		CompanyRef = companyRef;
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

	public int getNumLikes() {
		return NumLikes;
	}

	public void setNumLikes(int numLikes) {
		NumLikes = numLikes;
	}

	public int getNumComplaint() {
		return NumComplaint;
	}

	public void setNumComplaint(int numComplaint) {
		NumComplaint = numComplaint;
	}

	public String getPackageId() {
		return PackageId;
	}

	public void setPackageId(String packageId) {
		PackageId = packageId;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getCompanyEmail() {
		return CompanyEmail;
	}

	public void setCompanyEmail(String companyEmail) {
		CompanyEmail = companyEmail;
	}

	public String getCompanyWebsiteUrl() {
		return CompanyWebsiteUrl;
	}

	public void setCompanyWebsiteUrl(String companyWebsiteUrl) {
		CompanyWebsiteUrl = companyWebsiteUrl;
	}

	public String getFax() {
		return Fax;
	}

	public void setFax(String fax) {
		Fax = fax;
	}

	public String getHeadline() {
		return Headline;
	}

	public void setHeadline(String headline) {
		Headline = headline;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getAddressLine1() {
		return AddressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		AddressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return AddressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		AddressLine2 = addressLine2;
	}

	public String getAddressLine3() {
		return AddressLine3;
	}

	public void setAddressLine3(String addressLine3) {
		AddressLine3 = addressLine3;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String city) {
		City = city;
	}

	public String getSubregion() {
		return Subregion;
	}

	public void setSubregion(String subregion) {
		Subregion = subregion;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public String getPostcode() {
		return Postcode;
	}

	public void setPostcode(String postcode) {
		Postcode = postcode;
	}

	public String getContactInfo() {
		return ContactInfo;
	}

	public void setContactInfo(String contactInfo) {
		ContactInfo = contactInfo;
	}

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}

	public String getStandRef() {
		return StandRef;
	}

	public void setStandRef(String standRef) {
		StandRef = standRef;
	}

	public String getWechat() {
		return Wechat;
	}

	public void setWechat(String wechat) {
		Wechat = wechat;
	}

	public String getCompanyCategoryIds() {
		return CompanyCategoryIds;
	}

	public void setCompanyCategoryIds(String companyCategoryIds) {
		CompanyCategoryIds = companyCategoryIds;
	}

	public String getProductCategoryIds() {
		return ProductCategoryIds;
	}

	public void setProductCategoryIds(String productCategoryIds) {
		ProductCategoryIds = productCategoryIds;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}

}
