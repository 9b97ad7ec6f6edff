/*
 * Maps one user note to a row whose only primary key is userObjId, so upserting a note whose
 * userObjId already exists replaces the whole earlier row. The int fields become INTEGER columns
 * and read back as 0 when the row holds NULL, because toBeans skips NULL cells and leaves each
 * field at its default. The String fields become TEXT columns and stay null in that case.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;
import java.io.Serializable;

/**
 * 笔记（userObjId = userId + objId 为主键）
 */
public class NoteBean implements Serializable {
	/**
	 * Nothing in this class builds userObjId from userId and objId, and setUserId and setObjId
	 * leave it unchanged. Whoever fills the bean must set all three consistently, or the key will
	 * not match the note's owner and object.
	 */
	@Column
	@Primarykey
	private String userObjId;
	@Column
	private String content;
	@Column
	private String time;
	/**
	 * id is an ordinary column, not the key, so two notes may share an id and still be separate
	 * rows.
	 */
	@Column
	private String id;
	@Column
	private String pics;
	@Column
	private String objId;
	@Column
	private int type;
	@Column
	private String title;
	@Column
	private int isVip;
	@Column
	private int isUpdate;
	@Column
	private int isDelete;
	@Column
	private String eventEditionId;
	@Column
	private String eventCode;
	@Column
	private String userId;

	public String getUserObjId() {
		return userObjId;
	}

	public void setUserObjId(String userObjId) {
		this.userObjId = userObjId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPics() {
		return pics;
	}

	public void setPics(String pics) {
		this.pics = pics;
	}

	public String getObjId() {
		return objId;
	}

	public void setObjId(String objId) {
		this.objId = objId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIsVip() {
		return isVip;
	}

	public void setIsVip(int isVip) {
		this.isVip = isVip;
	}

	public int getIsUpdate() {
		return isUpdate;
	}

	public void setIsUpdate(int isUpdate) {
		this.isUpdate = isUpdate;
	}

	public int getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}

	public String getEventEditionId() {
		return eventEditionId;
	}

	public void setEventEditionId(String eventEditionId) {
		this.eventEditionId = eventEditionId;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
