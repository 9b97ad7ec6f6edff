/*
 * Stores a user's saved copy of a product: the owning UserId and the UserProductId key, together
 * with display fields such as name, company, stand, images and event code. Every field carries
 * @Column and UserProductId alone carries @Primarykey, so one ProductId can appear in several
 * records under different keys. IsUpdata marks a record waiting to be uploaded. It and the other
 * int flags stay 0 until a setter changes them, and accessors copy values without checks.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 产品收藏Bean
 *
 */
public class ProductCollect implements Serializable{
	/**
	 * Identical to Product's value; each class is checked only against its own serialized form, so
	 * the shared number ties the two together in no way.
	 */
	private static final long serialVersionUID = -191565217072282830L;
	@Primarykey
	@Column
	private String UserProductId;		   //用户产品Id
	@Column
	private String UserId;
	@Column
	private int IsUpdata;// 是否待上传  1为是，0为否
	@Column
	private String ProductId;				//产品id
	@Column
	private String EventEditionId;		  //展会id
	@Column
	private int Vips;				//Vip或者新品
	/**
	 * Nothing in this class links these fields to a Product object; a caller must copy them across
	 * to keep the two in step.
	 */
	@Column
	private String ImageUrls;
	@Column
	private String Name;  //产品名称
	@Column
	private String Company;		   //企业名称
	@Column
	private String StandRef;
	@Column
	private String EventCode;
	@Column
	private int IsCollect;				//是否收藏
	@Column
	private int News;				//NEwS
	/**
	 * Has a getter and setter, but Product has no field of this name.
	 */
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

	public String getUserProductId() {
		return UserProductId;
	}

	public void setUserProductId(String userProductId) {
		UserProductId = userProductId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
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

	public String getImageUrls() {
		return ImageUrls;
	}

	public void setImageUrls(String imageUrls) {
		ImageUrls = imageUrls;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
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

	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}
}
