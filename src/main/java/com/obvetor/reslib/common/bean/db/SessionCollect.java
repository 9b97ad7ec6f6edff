/*
 * Holds a user's saved session: the UserId and the UserSessionId key, together with a copy of
 * session fields such as name, dates, image and location. Every field is @Column and UserSessionId
 * alone is @Primarykey, so the same SessionId can appear in records for different users. IsUpdata
 * marks a record waiting to upload, and like IsCollect it starts at 0. Accessors only store and
 * return values.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 会议收藏
 */
public class SessionCollect implements Serializable{
	/**
	 * Session and Person share this value, which ties no class to another.
	 */
	private static final long serialVersionUID = -191565417072212830L;
	@Primarykey
	@Column
	private String UserSessionId;
	@Column
	private String UserId;
	/**
	 * Nothing in this class keeps these copied session fields in step with a Session object.
	 */
	@Column
	private String SessionId;		//会议Id
	@Column
	private String EventEditionId;  //活动id
	@Column
	private String Name;						//名称
	@Column
	private String StartDate;//开始时间
	@Column
	private String EventCode;
	@Column
	private String EndDate;		//结束时间
	@Column
	private String Dates;
	@Column
	private int IsCollect;				//是否收藏
	@Column
	private String ImageUrl;			//图片
	@Column
	private String Location;			//地址
	/**
	 * Starts at 0, meaning not pending upload; a caller sets 1 to mark the record as pending.
	 */
	@Column
	private int IsUpdata;				//是否待上传
	public int getIsUpdata() {
		return IsUpdata;
	}
	public void setIsUpdata(int isUpdata) {
		IsUpdata = isUpdata;
	}

	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}

	public String getUserSessionId() {
		return UserSessionId;
	}

	public void setUserSessionId(String userSessionId) {
		UserSessionId = userSessionId;
	}

	public String getEndDate() {
		return EndDate;
	}


	public String getDates() {
		return Dates;
	}

	public void setDates(String dates) {
		Dates = dates;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public String getSessionId() {
		return SessionId;
	}

	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}

	public String getEventEditionId() {
		return EventEditionId;
	}

	public void setEventEditionId(String eventEditionId) {
		EventEditionId = eventEditionId;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public String getImageUrl() {
		return ImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		ImageUrl = imageUrl;
	}

	public String getLocation() {
		return Location;
	}

	public void setLocation(String location) {
		Location = location;
	}
}
