/*
 * Describes one category row with @Column fields for code, name, description, sort order, deletion
 * flag and event code, keyed by CategoryId, and is Serializable. Two fields sit outside the column
 * set: ItemCategoryBean, a list of further Category objects that lets instances nest into a tree,
 * and sortLetters.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;
import java.util.List;

public class Category implements Serializable {
	
	private static final long serialVersionUID = -191565417012282830L;
	
	public List<Category> ItemCategoryBean;
	
	public List<Category> getItemCategoryBean() {
		return ItemCategoryBean;
	}
	public void setItemCategoryBean(List<Category> itemCategoryBean) {
		ItemCategoryBean = itemCategoryBean;
	}
	@Column
	private int SortOrder;
	//显示的数据
	@Column
	private String Name;
	private String sortLetters;
	public int getSortOrder() {
		return SortOrder;
	}
	public void setSortOrder(int sortOrder) {
		SortOrder = sortOrder;
	}
	
	public String getSortLetters() {
		return sortLetters;
	}
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	@Column
	@Primarykey
	private String CategoryId;
	@Column
	private String ParentyId;
	@Column
	private String Code;
	@Column
	private String EventCode;

	@Column
	private String Description;
	/**
	 * IsDeleted is an int flag that defaults to 0 on a new instance.
	 */
	@Column
	private int IsDeleted;
	public String getCategoryId() {
		return CategoryId;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}
	public String getParentyId() {
		return ParentyId;
	}
	public void setParentyId(String parentyId) {
		ParentyId = parentyId;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getEventCode() {
		return EventCode;
	}
	public void setEventCode(String eventCode) {
		EventCode = eventCode;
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
	public int getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}
	
}
