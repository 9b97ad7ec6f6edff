/*
 * Represents one exhibition product. It holds the product's identity and owning company, display
 * text, and counters for views, favourites, complaints and news. It also holds flags for deletion,
 * collection and publishing, plus category and sort data. Each private field is reached through a
 * getter and setter pair that stores or returns the value as is, so no range or format rule is
 * enforced. ProductId is the @Primarykey column. EventCode is the only field without @Column: it
 * is carried on the object next to the annotated fields but is not marked like them.
 * ProductCollect shares many of these field names.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 产品bean
 *
 */
public class Product implements Serializable{
	/**
	 * ProductCollect uses the same value; serialization checks it only against this same class, so
	 * the match links the two classes in no way.
	 */
	private static final long serialVersionUID = -191565217072282830L;
	@Primarykey
	@Column
	private String ProductId;				//产品id
	@Column
	private String EventEditionId;		  //展会id
	@Column
	private String CompanyProfileId;	  //企业id
	/**
	 * Held as text, so no date parsing happens in this class.
	 */
	@Column
	 private String PublishDate;			//推送时间
	/**
	 * This counter and those below it are plain ints with default 0. Setters accept any value,
	 * negatives included, and nothing here increments them.
	 */
	@Column
	 private int NumView;					//浏览次数
	@Column
	private int NumFav;					//收藏次数
	@Column
	private int News;					//新闻次数
	@Column
	private int NumComplaint;			//投诉
	/**
	 * The note reads this as VIP or new product, but this class gives the int no fixed codes; it
	 * starts at 0.
	 */
	@Column
	private int Vips;				//Vip或者新品
	/**
	 * A single String despite the plural name; this class does not split it into separate urls,
	 * and CategoryIds below is handled the same way.
	 */
	@Column
	private String ImageUrls;	    //  大图
	@Column
	private String CategoryIds;
	@Column
	private String Name;	//产品名称
	@Column
	private String Brand;				//品牌
	@Column
	private String Description;			//介绍
	@Column
	private int IsDeleted;				//是否删除
	@Column
	private int IsCollect;				//是否收藏
	@Column
	private String Company;		   //企业名称
	@Column
	private String StandRef;
	@Column
	private String BasicUrl;
	private String EventCode;
	/**
	 * 0 by default, which the note reads as not shown, so a new Product is unpublished until
	 * setIsPublished(1) is called.
	 */
	@Column
	private int IsPublished;					//是否发布  1为展现，0为不展示
	@Column
	private String SortEn;						//分类English 名称
	@Column
	private String SortCn;						//分类Chinese 名称
	/**
	 * An int ordering value starting at 0; SortEn and SortCn hold the English and Chinese category
	 * names as text.
	 */
	@Column
	private int SortOrder;
	@Column
	private String Resources;		//产品资料

	public String getResources() {
		return Resources;
	}

	public void setResources(String resources) {
		Resources = resources;
	}

	public String getSortCn() {
		return SortCn;
	}

	public void setSortCn(String sortCn) {
		SortCn = sortCn;
	}

	public String getSortEn() {
		return SortEn;
	}

	public void setSortEn(String sortEn) {
		SortEn = sortEn;
	}

	public int getSortOrder() {
		return SortOrder;
	}

	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}

	public String getProductId() {
		return ProductId;
	}

	public void setProductId(String productId) {
		ProductId = productId;
	}

	public String getEventEditionId() {
		return EventEditionId;
	}

	public void setEventEditionId(String eventEditionId) {
		EventEditionId = eventEditionId;
	}

	public String getCompanyProfileId() {
		return CompanyProfileId;
	}

	public void setCompanyProfileId(String companyProfileId) {
		CompanyProfileId = companyProfileId;
	}

	public String getPublishDate() {
		return PublishDate;
	}

	public void setPublishDate(String publishDate) {
		PublishDate = publishDate;
	}

	public int getNumView() {
		return NumView;
	}

	public void setNumView(int numView) {
		NumView = numView;
	}

	public int getNumFav() {
		return NumFav;
	}

	public void setNumFav(int numFav) {
		NumFav = numFav;
	}

	public int getNumComplaint() {
		return NumComplaint;
	}

	public void setNumComplaint(int numComplaint) {
		NumComplaint = numComplaint;
	}


	public String getImageUrls() {
		return ImageUrls;
	}

	public void setImageUrls(String imageUrls) {
		ImageUrls = imageUrls;
	}

	public String getCategoryIds() {
		return CategoryIds;
	}

	public void setCategoryIds(String categoryIds) {
		CategoryIds = categoryIds;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBrand(String brand) {
		Brand = brand;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public String getCompany() {
		return Company;
	}

	public void setCompany(String company) {
		Company = company;
	}

	public String getStandRef() {
		return StandRef;
	}

	public void setStandRef(String standRef) {
		StandRef = standRef;
	}

	public int getNews() {
		return News;
	}

	public void setNews(int news) {
		News = news;
	}

	public int getVips() {
		return Vips;
	}

	public void setVips(int vips) {
		Vips = vips;
	}

	public String getBasicUrl() {
		return BasicUrl;
	}

	public void setBasicUrl(String basicUrl) {
		BasicUrl = basicUrl;
	}

	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}

	public int getIsPublished() {
		return IsPublished;
	}

	public void setIsPublished(int isPublished) {
		IsPublished = isPublished;
	}
}
