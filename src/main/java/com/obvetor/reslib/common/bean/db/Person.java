/*
 * Describes one exhibitor person with contact, job and company details, plus int flags for
 * deletion and publishing. Fields are plain storage behind getters and setters that copy values in
 * and out unchanged. PersonId is both @Column and @Primarykey. sortLetters is the one field
 * without @Column, so it sits beside the column fields as extra state that a caller fills through
 * setSortLetters.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 参展人
 */
public class Person implements Serializable{
	/**
	 * Session and SessionCollect use the same serialVersionUID; Java compares it only against the
	 * same class's serialized form, so sharing the value has no effect across them.
	 */
	private static final long serialVersionUID = -191565417072212830L;
	@Column
	@Primarykey
	private String PersonId;//参展人id
	@Column
	private String EventEditionId;//活动id
	@Column
	private String Name;//名称
	@Column
	private String Email;
	@Column
	private String Cell;//手机号码
	@Column
	private String Phone;//座机号码
	@Column
	private String Gender;//性别
	@Column
	private String Portrait;//头像
	@Column
	private String Title;//岗位
	@Column
	private String CompanyName;//单位
	@Column
	private String Description;//简介
	/**
	 * The int default 0 applies until setIsDeleted is called, so a new Person is not marked
	 * deleted.
	 */
	@Column
	private int IsDeleted;//是否删除

	/**
	 * Also 0 by default, which by the note beside it means not shown.
	 */
	@Column
	private int IsPublished;				//是否发布  1为展现，0为不展示
	public int getIsPublished() {
		return IsPublished;
	}

	public void setIsPublished(int isPublished) {
		IsPublished = isPublished;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	private String sortLetters;

	public String getPersonId() {
		return PersonId;
	}
	public void setPersonId(String personId) {
		PersonId = personId;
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
	public String getEmail() {
		return Email;
	}
	public void setEmail(String email) {
		Email = email;
	}
	public String getCell() {
		return Cell;
	}
	public void setCell(String cell) {
		Cell = cell;
	}
	public String getPhone() {
		return Phone;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public String getGender() {
		return Gender;
	}
	public void setGender(String gender) {
		Gender = gender;
	}
	public String getPortrait() {
		return Portrait;
	}
	public void setPortrait(String portrait) {
		Portrait = portrait;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getDescription() {
		return Description;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public int getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}
	
}
