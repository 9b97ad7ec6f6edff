/*
 * Models a response that extends BaseResp3 and, unlike CategoryByEventCodeBean, holds a single
 * ResultList rather than a list of them; that ResultList pairs a time string with a list of
 * IntentionCategory entries.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;
import java.util.List;

public class CategoryByEventCodeOV2Bean extends BaseResp3 implements Serializable{
	private static final long serialVersionUID = -191565417012881830L;
	/**
	 * resultList stays null until set, so reading time or categoryList through it before then
	 * throws NullPointerException.
	 */
	private ResultList resultList;

	public ResultList getResultList() {
		return resultList;
	}
	
	public void setResultList(ResultList resultList) {
		this.resultList = resultList;
	}
	
	public static class ResultList implements Serializable{
		private static final long serialVersionUID = -191565417012281860L;

		private String time;
		private List<IntentionCategory> categoryList;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public List<IntentionCategory> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<IntentionCategory> categoryList) {
			this.categoryList = categoryList;
		}
	}
}
