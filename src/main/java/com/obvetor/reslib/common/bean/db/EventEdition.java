/*
 * Carries the data for one edition of an event. Fields marked Column hold names, links, times and
 * flags, while the URL, poster, banner and recommended-company lists carry no mark and are set
 * only through their setters. Accessors only read or write fields, with no validation. PictureUrl
 * starts as an empty string and IsCollect and IsSelect start at 0, so an edition whose setters for
 * these were never called reads those values instead of null.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;
import java.util.List;

public class EventEdition implements Serializable {
	/**
	 * A fixed serial version stops Java serialization from deriving one from the class shape, so
	 * adding a field does not by itself change the version.
	 */
	private static final long serialVersionUID = -191565217072282830L;
	@Column
	@Primarykey
	private String	Id;
	/**
	 * 展会编码
	 */
	@Column
	public String	EventCode;
	@Column
	private String	PictureUrl	= "";		//展会图片
	@Column
	private String	Name;						//展会名称
	@Column
	private String	Description;				//简单描述
	@Column
	private String	Time;						//展会时间
	@Column
	private String	Address;					//展会地址
	@Column
	private String	CompanyDataUrl;				//展会聚合公司资料URL
	@Column
	private String	ProductDataUrl;				//展会聚合产品资料URL
	@Column
	private String	RedirectDataUrl;			//展会聚合URL
	/**
	 * Stored as an int rather than a boolean; setIsCollect and setCollect both write this same
	 * field.
	 */
	@Column
	private int		IsCollect	= 0;		//判断是否被收藏
	@Column
	private String	DescDetail;					//简单描述详情
	@Column
	private String	VisitLink;					//观众预登记链接
	@Column
	private String	EventeditionLink;			//展会链接
	@Column
	@Deprecated
	private String	MainPictureUrl;				//展会详情图片(放弃)
	@Column
	private String	About;						//关于我们
	@Column
	private String	LoginIndexUrl;				//扫码跳转的地址
	@Column
	private int		IsDeleted;					//是否删除
	@Column
	private int		IsShow;						//是否显示
	/**
	 * 	0：不用查询直接显示，1：查询后再显示
	 */
	@Column
	private int		IsSelect	= 0;
	@Column
	private int		Sort;						//排序字段
	@Column
	private String	Ticket;						//门票二维码地址
	/**
	 * StartTime and EndTime are longs kept next to the free-form Time string. Nothing here keeps
	 * them in step, and both are 0 when unset.
	 */
	@Column
	private long StartTime;						//展会开始时间
	@Column
	private long EndTime;							//展会结束时间
	@Column
    private String StandReservationUrl;          //预登记展馆展位页面链接

	public String getStandReservationUrl() {
		return StandReservationUrl;
	}

	public void setStandReservationUrl(String value) {
		StandReservationUrl = value;
	}
	/**
	 * JumpType and JumpLink are plain strings; no accessor checks that a link is present for a
	 * given type.
	 */
	@Column
	private String JumpType;
	@Column
	private String JumpLink;

	// 不存入数据库
	private String			Url;
	private List<Poster>	PosterList;
	private List<Poster>	BannerList;
	/**
	 * 推荐参展单位
	 */
	private List<CompanyProfile>	RecommendCompanys;

	/**
	 * Returns the stored list itself rather than a copy, so changes the caller makes show through
	 * this object.
	 */
	public List<CompanyProfile> getRecommendCompanys(){return RecommendCompanys;}
	public void setRecommendCompanys(List<CompanyProfile> mRecommendCompanys){RecommendCompanys = mRecommendCompanys;}

	public void setIsCollect(int value) {
		this.IsCollect = value;
	}
	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String value) {
		this.EventCode = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
		this.Name = value;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String value) {
		this.Description = value;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String value) {
		this.Time = value;
	}

	public String getRedirectDataUrl() {
		return RedirectDataUrl;
	}

	public void setRedirectDataUrl(String value) {
		this.RedirectDataUrl = value;
	}

	public String getProductDataUrl() {
		return ProductDataUrl;
	}

	public void setProductDataUrl(String value) {
		this.ProductDataUrl = value;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String value) {
		this.Address = value;
	}

	public String getPictureUrl() {
		return PictureUrl;
	}

	public void setPictureUrl(String value) {
		this.PictureUrl = value;
	}

	public String getId() {
		return Id;
	}

	public void setId(String value) {
		this.Id = value;
	}

	public String getCompanyDataUrl() {
		return CompanyDataUrl;
	}

	public void setCompanyDataUrl(String value) {
		this.CompanyDataUrl = value;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	/**
	 * Has the same effect as setIsCollect, writing the same field.
	 */
	public void setCollect(int value) {
		this.IsCollect = value;
	}

	public List<Poster> getPosterList() {
		return PosterList;
	}

	public void setPosterList(List<Poster> posterList) {
		PosterList = posterList;
	}

	public List<Poster> getBannerList() {
		return BannerList;
	}

	public void setBannerList(List<Poster> bannerList) {
		BannerList = bannerList;
	}

	public String getDescDetail() {
		return DescDetail;
	}

	public void setDescDetail(String value) {
		this.DescDetail = value;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	@Deprecated
	public String getMainPictureUrl() {
		return MainPictureUrl;
	}

	@Deprecated
	public void setMainPictureUrl(String value) {
		this.MainPictureUrl = value;
	}

	public String getAbout() {
		return About;
	}

	public void setAbout(String value) {
		this.About = value;
	}

	public String getVisitLink() {
		return VisitLink;
	}

	public void setVisitLink(String value) {
		this.VisitLink = value;
	}

	public String getEventeditionLink() {
		return EventeditionLink;
	}

	public void setEventeditionLink(String value) {
		this.EventeditionLink = value;
	}

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int value) {
		this.IsDeleted = value;
	}

	public int getIsShow() {
		return IsShow;
	}

	public void setIsShow(int value) {
		this.IsShow = value;
	}

	public String getLoginIndexUrl() {
		return LoginIndexUrl;
	}

	public void setLoginIndexUrl(String value) {
		this.LoginIndexUrl = value;
	}

	public int getIsSelect() {
		return IsSelect;
	}

	public void setIsSelect(int value) {
		this.IsSelect = value;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int value) {
		this.Sort = value;
	}

	public String getTicket() { return Ticket; }

	public void setTicket(String value) { this.Ticket = value; }

	public long getStartTime() { return StartTime; }

	public void setStartTime(long value) { this.StartTime = value; }

	public long getEndTime() { return EndTime; }

	public void setEndTime(long value) { this.EndTime = value; }

	public String getJumpType() {
		return JumpType;
	}

	public void setJumpType(String value) {
		this.JumpType = value;
	}

	public String getJumpLink() {
		return JumpLink;
	}

	public void setJumpLink(String value) {
		this.JumpLink = value;
	}
}
