/*
 * Describes one conference session of an event edition: name, description, type, start and end
 * dates, a Dates text, capacity, contributors, image and location. It also holds flags for
 * deletion, collection and publishing. SessionId is the @Primarykey column. The session type is
 * held twice: SessionTypeId as an int with @Column, and SessionTypeId_json as a String without it.
 * Their setters are independent and nothing here converts one into the other, so a caller that
 * fills one must also fill the other if both are read.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 会议
 *
 */
public class Session implements Serializable{
	/**
	 * Person and SessionCollect use the same number; each class is matched only against its own
	 * serialized form.
	 */
	private static final long serialVersionUID = -191565417072212830L;
	@Primarykey
	@Column
	private String SessionId;		//会议Id
	@Column
	private String EventEditionId;  //活动id
	@Column
	private String EventCode;  //活动code
	@Column
	private String Name;						//名称
	@Column
	private String Description;					//简介
	private String SessionTypeId_json;//会议类型
	@Column
	private int SessionTypeId;//会议类型
	@Column
	private String TypeName;		//会议类型名称
	/**
	 * Start and end are text, so this class does not check that StartDate comes before EndDate.
	 */
	@Column
	private String StartDate;//开始时间
	@Column
	private String EndDate;		//结束时间
	/**
	 * A third date field kept apart from StartDate and EndDate; nothing here derives it from them.
	 */
	@Column
	private String Dates;
	/**
	 * A plain int starting at 0; setCapacity accepts any value, negatives included.
	 */
	@Column
	private int Capacity;						//观众
	@Column
	private int IsDeleted;					//是否删除
	/**
	 * One String for the whole contributor list; it is not split into entries here.
	 */
	@Column
	private String Contributors;			//参展列表
	@Column
	private int IsCollect;				//是否收藏
	@Column
	private String ImageUrl;			//头像
	@Column
	private String Location;			//地址

	/**
	 * 0 by default, which by the note means not shown.
	 */
	@Column
	private int IsPublished;				//是否发布  1为展现，0为不展示
	public int getIsPublished() {
		return IsPublished;
	}

	public void setIsPublished(int isPublished) {
		IsPublished = isPublished;
	}

	public String getDates() {
		return Dates;
	}

	public void setDates(String dates) {
		Dates = dates;
	}

	public String getEndDate() {
		return EndDate;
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

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getStartDate() {
		return StartDate;
	}

	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public int getCapacity() {
		return Capacity;
	}

	public void setCapacity(int capacity) {
		Capacity = capacity;
	}

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}

	public String getContributors() {
		return Contributors;
	}

	public void setContributors(String contributors) {
		Contributors = contributors;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(int isCollect) {
		IsCollect = isCollect;
	}

	public int getSessionTypeId() {
		return SessionTypeId;
	}

	public String getSessionTypeId_json() {
		return SessionTypeId_json;
	}

	public void setSessionTypeId_json(String sessionTypeId_json) {
		SessionTypeId_json = sessionTypeId_json;
	}

	public void setSessionTypeId(int sessionTypeId) {
		SessionTypeId = sessionTypeId;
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

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String eventCode) {
		EventCode = eventCode;
	}
}
