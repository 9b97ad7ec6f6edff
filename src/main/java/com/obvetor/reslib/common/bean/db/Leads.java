/*
 * Holds one lead for an event edition. It carries the person's contact details, the scan and sync
 * times, the operator id and the exhibitor fields. USERID and EVENTEDITIONID both carry
 * Primarykey. The selection flag, the tag list and the participant-tag list carry no Column mark
 * and are set only through their setters. Accessors only read or write fields, and toString prints
 * just a few of them.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;
import java.util.List;

public class Leads implements Serializable{
	@Column
	@Primarykey
    private String USERID;		//用户ID
	@Column
    private String NAME;		//姓名
	@Column
    private String COMPANY;		//公司名称
	@Column
    private String JOBTITLE;		//职务
	@Column
    private String MOBILEPHONE;		//电话
	@Column
    private String EMAIL;		//邮箱
	@Column
    private String SCANTYPE;	//扫描类型
	/**
	 * SYNTIME and SCANTIME are strings. Compared as text, they sort in time order only if every
	 * value uses the same fixed-width format.
	 */
	@Column
    private String SYNTIME ;	//同步时间（排序条件）
	@Column
    private String SCANTIME;	//扫描时间（排序条件）
	@Column
	@Primarykey
    private String EVENTEDITIONID;		//参展ID
	@Column
    private String OPERATORID;		//操作人ID
	/**
	 * Starts at 1, the not-yet-synced value, so a newly built lead counts as unsynced until
	 * something sets it to 0.
	 */
	@Column
    private int 	ISSYN		= 1;	//是否同步成功。1：同步则为（0），未同步为（1）
	@Column
    private String COMPANYREF;		//参展单位
	@Column
    private String ACCOUNTID;		//人员ID

	@Column
    private String NICKNAME;		//用户昵称

	@Column
    private String HEADIMG;		//用户头像地址

	@Column
    private String IMACCOUNT;		//IM账号

	@Column
    private String COMPANYPROFILEID;		//参展单位ID
	public String getCOMPANYPROFILEID() {
		return COMPANYPROFILEID;
	}

	public void setCOMPANYPROFILEID(String value) {
		this.COMPANYPROFILEID = value;
	}

	public String getOPERATORID() {
		return OPERATORID;
	}

	public void setOPERATORID(String value) {
		this.OPERATORID = value;
	}

	public int getISSYN() {
		return ISSYN;
	}

	public void setISSYN(int value) {
		this.ISSYN = value;
	}
	@Column
    private String REMARK;
	public String getREMARK() {
		return REMARK;
	}

	public void setREMARK(String value) {
		this.REMARK = value;
	}

	/**
	 * Not a Column field. Its getter returns a primitive, so it reads false until
	 * setIsSelect(true) is called.
	 */
	private boolean IsSelect;//是否被选择

	public boolean getIsSelect() {
		return IsSelect;
	}

	public void setIsSelect(boolean Select) {
		IsSelect = Select;
	}

	public String getUSERID() {
		return USERID;
	}

	public void setUSERID(String value) {
		this.USERID = value;
	}

	public String getSCANTYPE() {
		return SCANTYPE;
	}

	public void setSCANTYPE(String value) {
		this.SCANTYPE = value;
	}

	public String getNAME() {
		return NAME;
	}

	public void setNAME(String value) {
		this.NAME = value;
	}

	public String getCOMPANY() {
		return COMPANY;
	}

	public void setCOMPANY(String value) {
		this.COMPANY = value;
	}

	public String getJOBTITLE() {
		return JOBTITLE;
	}

	public void setJOBTITLE(String value) {
		this.JOBTITLE = value;
	}

	public String getMOBILEPHONE() {
		return MOBILEPHONE;
	}

	public void setMOBILEPHONE(String value) {
		this.MOBILEPHONE = value;
	}

	public String getEMAIL() {
		return EMAIL;
	}

	public void setEMAIL(String value) {
		this.EMAIL = value;
	}

	public String getSCANTIME() {
		return SCANTIME;
	}

	public void setSCANTIME(String value) {
		this.SCANTIME = value;
	}

	public String getSYNTIME() {
		return SYNTIME;
	}

	public void setSYNTIME(String value) {
		this.SYNTIME = value;
	}

	public String getEVENTEDITIONID() {
		return EVENTEDITIONID;
	}

	public void setEVENTEDITIONID(String value) {
		this.EVENTEDITIONID = value;
	}

	/**
	 * Package-private and without a Column mark, so classes in this package can reach it directly;
	 * the getter returns the stored list itself.
	 */
	List<String> tagList;

	public List<String> getTagList() {
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	@Override
	public String toString() {
		// Prints only USERID, NAME, SYNTIME, SCANTIME and EMAIL under a fixed label, so phone,
		// company and tag fields never appear in this text.
		return "SynLGToApp{" +
				"USERID='" + USERID + '\'' +
				", NAME='" + NAME + '\'' +
				", SYNTIME='" + SYNTIME + '\'' +
				", SCANTIME='" + SCANTIME + '\'' +
				", EMAIL='" + EMAIL + '\'' +
				'}';
	}

	public String getCOMPANYREF() {
		return COMPANYREF;
	}

	public void setCOMPANYREF(String value) {
		this.COMPANYREF = value;
	}

	public String getHEADIMG() {
		return HEADIMG;
	}

	public void setHEADIMG(String value) {
		this.HEADIMG = value;
	}

	public String getIMACCOUNT() {
		return IMACCOUNT;
	}

	public void setIMACCOUNT(String value) {
		this.IMACCOUNT = value;
	}

	public String getACCOUNTID() {
		return ACCOUNTID;
	}

	public void setACCOUNTID(String value) {
		this.ACCOUNTID = value;
	}

	/**
	 * Like tagList, this is package-private, not a Column field, and handed out as the stored list
	 * without copying.
	 */
	List<ParticipantTagsBean> PARTICIPANTTAGS;

	public List<ParticipantTagsBean> getPARTICIPANTTAGS() {
		return PARTICIPANTTAGS;
	}

	public void setPARTICIPANTTAGS(List<ParticipantTagsBean> PARTICIPANTTAGS) {
		this.PARTICIPANTTAGS = PARTICIPANTTAGS;
	}

	public String getNICKNAME() {
		return NICKNAME;
	}

	public void setNICKNAME(String value) {
		this.NICKNAME = value;
	}
}
