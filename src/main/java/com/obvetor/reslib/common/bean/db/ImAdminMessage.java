/*
 * Holds one administrator notice as a row that SQLiteHelper and BaseDbDao can map. Every field
 * carries @Column, so createSql gives it a column of the same name, and time alone is the
 * @Primarykey. Because upsertValue inserts with CONFLICT_REPLACE, writing a second notice with the
 * same time string replaces the first row entirely.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

/**
 * IM 管理员（系统）消息，按消息时间唯一
 */
public class ImAdminMessage {
	@Column
	@Primarykey
	private String time;
	@Column
	private String noticeTitle;
	@Column
	private String noticeContent;
	/**
	 * The column name keeps the capital U as written; toBeans matches labels case-insensitively,
	 * so a query returning userid still fills this field.
	 */
	@Column
	private String Userid;
	@Column
	private int noticeType;
	@Column
	private String noticeObjId;
	@Column
	private String noticeSenderId;
	@Column
	private int noticeStatus;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getUserid() {
		return Userid;
	}

	public void setUserid(String Userid) {
		this.Userid = Userid;
	}

	public int getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(int noticeType) {
		this.noticeType = noticeType;
	}

	public String getNoticeObjId() {
		return noticeObjId;
	}

	public void setNoticeObjId(String noticeObjId) {
		this.noticeObjId = noticeObjId;
	}

	public String getNoticeSenderId() {
		return noticeSenderId;
	}

	public void setNoticeSenderId(String noticeSenderId) {
		this.noticeSenderId = noticeSenderId;
	}

	public int getNoticeStatus() {
		return noticeStatus;
	}

	public void setNoticeStatus(int noticeStatus) {
		this.noticeStatus = noticeStatus;
	}

}
