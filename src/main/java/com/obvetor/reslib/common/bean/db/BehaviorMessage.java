/*
 * Holds one behaviour record as a flat row of eleven @Column fields, each read and written only
 * through a plain getter/setter pair with no checks or conversion. String fields start as null
 * except IP, and the two int fields start at 0.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

public class BehaviorMessage {
	@Column
	private String COMPANYPROFILEID;// 展商id
	@Column
	private String EVENTCODE;// 活动简码
	@Column
	private String USERID;// 后台记录的用户id
	@Column
	private String SOURCE;// 数据来源
	@Column
	private String EVENTEDITIONID;// 活动期数id
	@Column
	private String TARGET;
	@Column
	@Primarykey
	private String TIMESTAMP;//行为执行时间
	/**
	 * ACTIONID and CHANNELID are ints, so a record whose setters were never called holds 0 here
	 * rather than null.
	 */
	@Column
	private int ACTIONID;// 动作id
	@Column
	private int CHANNELID;// 内容id
	@Column
	private String URL;
	/**
	 * IP starts as an empty string, unlike the other String fields which start as null; setIP can
	 * still replace it with null.
	 */
	@Column
	private String IP = "";

	public String getCOMPANYPROFILEID() {
		return COMPANYPROFILEID;
	}

	public void setCOMPANYPROFILEID(String cOMPANYPROFILEID) {
		COMPANYPROFILEID = cOMPANYPROFILEID;
	}

	public String getEVENTCODE() {
		return EVENTCODE;
	}

	public void setEVENTCODE(String eVENTCODE) {
		EVENTCODE = eVENTCODE;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String uSERID) {
		USERID = uSERID;
	}

	public String getSOURCE() {
		return SOURCE;
	}

	public void setSOURCE(String sOURCE) {
		SOURCE = sOURCE;
	}

	public String getEVENTEDITIONID() {
		return EVENTEDITIONID;
	}

	public void setEVENTEDITIONID(String eVENTEDITIONID) {
		EVENTEDITIONID = eVENTEDITIONID;
	}

	public String getTARGET() {
		return TARGET;
	}

	public void setTARGET(String tARGET) {
		TARGET = tARGET;
	}

	public String getTIMESTAMP() {
		return TIMESTAMP;
	}

	public void setTIMESTAMP(String tIMESTAMP) {
		TIMESTAMP = tIMESTAMP;
	}

	public int getACTIONID() {
		return ACTIONID;
	}

	public void setACTIONID(int aCTIONID) {
		ACTIONID = aCTIONID;
	}

	public int getCHANNELID() {
		return CHANNELID;
	}

	public void setCHANNELID(int cHANNELID) {
		CHANNELID = cHANNELID;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public String getIP() {
		return IP;
	}

	public void setIP(String iP) {
		IP = iP;
	}

}
