/*
 * Records that a user has saved an event edition, with UserEventId marked as the key. UserId and
 * eventEditionId tie the row to a user and an edition. The edition's name, time, address and start
 * and end times are kept alongside them. Accessors only read or write fields.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

public class EventEditionCollect implements Serializable {
	private static final long serialVersionUID = -191565217072282830L;
	@Column
	@Primarykey
	private String	UserEventId;
	@Column
	private String	eventEditionId;

	@Column
	private String	UserId;						//用户编号
	/**
	 * Public, so it can also be written directly without going through setEventCode.
	 */
	@Column
	public String	EventCode;					//展会编码
	@Column
	private String	Name;						//展会名称
	@Column
	private String	Time;						//展会时间
	@Column
	private String	Address;					//展会地址
	/**
	 * Starts at 0 when a record is created, and setIsCollect is the only method here that changes
	 * it.
	 */
	@Column
	private int		IsCollect	= 0;		//判断是否被收藏
	@Column
	private long	StartTime;					//展会时间默认时间
	@Column
	private long	EndTime;

	/**
	 * Int flag that is 0 until set; setIsUpdata is its only writer here.
	 */
	@Column
	private int		IsUpdata;

	public int getIsUpdata() {
		return IsUpdata;
	}

	public void setIsUpdata(int value) {
		IsUpdata = value;
	}

	public int getIsCollect() {
		return IsCollect;
	}

	public void setIsCollect(int value) {
		IsCollect = value;
	}

	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String value) {
		EventCode = value;
	}

	public String getName() {
		return Name;
	}

	public void setName(String value) {
		this.Name = value;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		Address = address;
	}

	public String getEventEditionId() {
		return eventEditionId;
	}

	public void setEventEditionId(String eventEditionId) {
		this.eventEditionId = eventEditionId;
	}

	public String getUserEventId() {
		return UserEventId;
	}

	public void setUserEventId(String userEventId) {
		UserEventId = userEventId;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public long getStartTime() {
		return StartTime;
	}

	public void setStartTime(long startTime) {
		StartTime = startTime;
	}

	public long getEndTime() {
		return EndTime;
	}

	public void setEndTime(long endTime) {
		EndTime = endTime;
	}

}
