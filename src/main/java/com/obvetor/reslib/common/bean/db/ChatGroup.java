/*
 * Stores one chat group as a row of @Column fields keyed by id, holding its name, introduction,
 * group number, tid, image, count, the login user id and two status fields. Each field is reached
 * through a plain getter/setter pair with no validation.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

/**
 * 聊天组
 */
public class ChatGroup {

	@Column
	private String LoginUserid;
	@Column
	private int count;
	/**
	 * isOfficialed is a boolean read through isOfficialed() and written through setOfficialed(),
	 * so only the setter drops the field's is prefix.
	 */
	@Column
	private boolean isOfficialed;
	/**
	 * isRemoved is an int rather than a boolean, and defaults to 0 on a new instance.
	 */
	@Column
	private int isRemoved;
	@Column
	private String chatGroupImg;


	public String getChatGroupImg() {
		return chatGroupImg;
	}

	public void setChatGroupImg(String chatGroupImg) {
		this.chatGroupImg = chatGroupImg;
	}

	/**
	 * 本地表唯一标识
	 */
	@Column
	@Primarykey
	private String id;

	/**
	 * 组名
	 */
	@Column
	private String name;
	/**
	 * 介绍
	 */
	@Column
	private String introduce;
	/**
	 * 组号
	 */
	@Column
	private String groupNumber;
	@Column
	private String tid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public boolean isOfficialed() {
		return isOfficialed;
	}

	public void setOfficialed(boolean officialed) {
		isOfficialed = officialed;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public int getIsRemoved() {
		return isRemoved;
	}

	public void setIsRemoved(int isRemoved) {
		this.isRemoved = isRemoved;
	}

	public String getLoginUserid() {
		return LoginUserid;
	}

	public void setLoginUserid(String loginUserid) {
		LoginUserid = loginUserid;
	}
}
