/*
 * Wraps a single List of ParticipantTagsBean under the field name app_companyProfileTags, the same
 * name AppBean uses there with an ArrayList type.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.ParticipantTagsBean;

import java.util.List;

public class CompanyProfileTagsResponse {
	private List<ParticipantTagsBean> app_companyProfileTags;

	
	
	public List<ParticipantTagsBean> getApp_companyProfileTags() {
		return app_companyProfileTags;
	}

	public void setApp_companyProfileTags(
			List<ParticipantTagsBean> app_companyProfileTags) {
		this.app_companyProfileTags = app_companyProfileTags;
	}

}
