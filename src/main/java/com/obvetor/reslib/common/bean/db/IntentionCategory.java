/*
 * Maps one intention category row: categoryId is the primary key and the other three fields become
 * TEXT columns.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;
import java.io.Serializable;

/**
 * 意向分类
 */
public class IntentionCategory implements Serializable {
	@Column
	@Primarykey
	private String categoryId;
	@Column
	private String eventCode;
	@Column
	private String name;
	/**
	 * isDeleted is a String, so its column is TEXT, and a selection against it compares text
	 * rather than integers.
	 */
	@Column
	private String isDeleted;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(String isDeleted) {
		this.isDeleted = isDeleted;
	}

}
