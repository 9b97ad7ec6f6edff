/*
 * Holds one event row plus the list of intention categories that go with it; the accessors pass
 * references straight in and out without checks.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;
import java.util.List;

public class Event implements Serializable {
	/**
	 * Carries no Column annotation, unlike the fields below. The getter returns the stored list
	 * itself, so a caller that changes it changes this object's list.
	 */
	private List<IntentionCategory> CategoryList;

	public List<IntentionCategory> getCategoryList() {
		return CategoryList;
	}

	public void setCategoryList(List<IntentionCategory> categoryList) {
		CategoryList = categoryList;
	}

	/**
	 * 主键
	 */
	@Column
	@Primarykey
	private String	EventCode;
	/**
	 * 展会名称
	 */
	@Column
	private String	EventName;
	
	/**
	 * EventCode and Url both carry the Primarykey mark.
	 */
	@Column
	@Primarykey
	private String	Url;

	/**
	 * IsDeleted and IsShow are int flags that are 0 when unset; the setters enforce no range.
	 */
	@Column
	private int		IsDeleted;
	@Column
	private int		IsShow;
	/**
	 * 	0：不用查询直接显示，1：查询后再显示
	 */
	@Column
	private int		IsSelect;
	
	public String getEventCode() {
		return EventCode;
	}

	public void setEventCode(String value) {
		this.EventCode = value;
	}

	public String getEventName() {
		return EventName;
	}

	public void setEventName(String value) {
		this.EventName = value;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String value) {
		this.Url = value;
	}

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int value) {
		this.IsDeleted = value;
	}

	public int getIsSelect() {
		return IsSelect;
	}

	public void setIsSelect(int isSelect) {
		IsSelect = isSelect;
	}

	public int getIsShow() {
		return IsShow;
	}

	public void setIsShow(int isShow) {
		IsShow = isShow;
	}
	
}
