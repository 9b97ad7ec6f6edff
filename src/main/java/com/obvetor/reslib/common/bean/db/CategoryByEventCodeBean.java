/*
 * Models a response that extends BaseResp3 and carries a list of ResultList entries, each pairing
 * an event code and name with its own CategoryEvent list. CategoryEvent marks its fields @Column
 * with categoryId as @Primarykey, and adds a selection flag, isClick, that starts at 0 and is
 * flipped by click().
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;
import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryByEventCodeBean extends BaseResp3 implements Serializable{
	private static final long serialVersionUID = -191565417012881830L;
	/**
	 * resultList is null until setResultList is called; the getter hands back the same list
	 * object, so changes made through it affect this bean.
	 */
	private ArrayList<ResultList> resultList;

	public ArrayList<ResultList> getResultList() {
		return resultList;
	}
	
	public void setResultList(ArrayList<ResultList> resultList) {
		this.resultList = resultList;
	}
	
	public static class ResultList implements Serializable{
		private static final long serialVersionUID = -191565417012281860L;

		private String EventCode;
		private String EventName;
		private ArrayList<CategoryEvent> CategoryEvent;

		public String getEventCode() {
			return EventCode;
		}

		public void setEventCode(String EventCode) {
			this.EventCode = EventCode;
		}

		public String getEventName() {
			return EventName;
		}

		public void setEventName(String EventName) {
			this.EventName = EventName;
		}

		public ArrayList<CategoryEvent> getCategoryEvent() {
			return CategoryEvent;
		}

		public void setCategoryEvent(ArrayList<CategoryEvent> CategoryEvent) {
			this.CategoryEvent = CategoryEvent;
		}

		public static class CategoryEvent{
			@Column
			@Primarykey
			private String categoryId;
			@Column
			private String eventCode;
			@Column
			private String name;
			@Column
			private String parentyId;
			@Column
			private int sortOrder;
			/**
			 * isDeleted is a String here, whereas Category stores its IsDeleted as an int.
			 */
			@Column
			private String isDeleted;

			@Column
			private int isClick = 0;

			// 在 0 和 1 之间切换选中状态
			public void click(){
				// Any value other than 0 becomes 0, so after setClick(2) one click() yields 0, not
				// 1.
				isClick = isClick==0?1:0;
			}

			public int isClick(){
				return isClick;
			}

			/**
			 * setClick stores any int without checking that it is 0 or 1.
			 */
			public void setClick(int i){
				isClick = i;
			}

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

			public String getParentyId() {
				return parentyId;
			}

			public void setParentyId(String parentyId) {
				this.parentyId = parentyId;
			}

			public int getSortOrder() {
				return sortOrder;
			}

			public void setSortOrder(int sortOrder) {
				this.sortOrder = sortOrder;
			}

			public String getIsDeleted() {
				return isDeleted;
			}

			public void setIsDeleted(String isDeleted) {
				this.isDeleted = isDeleted;
			}
		}
	}
}
