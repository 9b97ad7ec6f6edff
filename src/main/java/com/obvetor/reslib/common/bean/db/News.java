/*
 * Holds one news item as a user sees it: a plain record of strings and int flags, each reached
 * through a getter and setter that store or return the value unchanged, with no checks. Every
 * field carries @Column, and UserNewsId alone also carries @Primarykey, so a record is told apart
 * by that id rather than by the news Id. The same news Id can therefore recur under different
 * UserNewsId values, for example for two users. Nulls and any int value pass straight through.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 资讯bean
 */
public class News implements Serializable{
	private static final long serialVersionUID = -191565412032282830L;
	@Primarykey
	@Column
	private String UserNewsId;
	@Column
	private String Id;		 			//资讯id
	@Column
	private String UserId;		 			//用户Id
	@Column
	private String Title;	     				//资讯标题
	@Column
	private String Desc;		 		//概述
	@Column
	private String Content;		 		//出处
	@Column
	private String PictureUrl;	 			//封面
	/**
	 * Left at the int default 0 when never set, so a new News reads as not shown until
	 * setIsCollect(1) is called.
	 */
	@Column
	private int IsCollect;					//是否收藏  1为展现，0为不展示
	/**
	 * Also starts at 0, meaning not pending upload; a caller must set 1 to mark the item for
	 * upload.
	 */
	@Column
	private int IsUpdata;					//是否待上传  1为是，0为否
	@Column
	private String RedirectDataUrl;		    //跳转Url
	/**
	 * Kept as a String, so no date parsing or format check happens in this class.
	 */
	@Column
	private String CreateTime;		 		//添加日期
	@Column
	private String EventCode;
	@Column
	private String EventEditionId;
	@Column
	private String Language;
	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}

	public int getIsUpdata() {
		return IsUpdata;
	}
	public void setIsUpdata(int isUpdata) {
		IsUpdata = isUpdata;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserNewsId() {
		return UserNewsId;
	}
	public void setUserNewsId(String userNewsId) {
		UserNewsId = userNewsId;
	}
	public int getIsCollect() {
		return IsCollect;
	}
	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}
	public String getRedirectDataUrl() {
		return RedirectDataUrl;
	}
	public void setRedirectDataUrl(String redirectDataUrl) {
		RedirectDataUrl = redirectDataUrl;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getPictureUrl() {
		return PictureUrl;
	}
	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		Desc = desc;
	}

	public String getEventEditionId() {
		return EventEditionId;
	}

	public void setEventEditionId(String eventEditionId) {
		EventEditionId = eventEditionId;
	}

	public String getLanguage() {
		return Language;
	}

	public void setLanguage(String language) {
		Language = language;
	}
}
