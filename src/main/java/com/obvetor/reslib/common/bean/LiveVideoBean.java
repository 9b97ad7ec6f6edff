/*
 * Serializable pair of a company profile id and a live video id, stored and returned as given;
 * with no declared serialVersionUID, Java derives one from the class shape.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

public class LiveVideoBean implements Serializable{
    private String companyProfileId;
    private String liveVideoId;

    public String getCompanyProfileId() {
        return companyProfileId;
    }

    public void setCompanyProfileId(String companyProfileId) {
        this.companyProfileId = companyProfileId;
    }

    public String getLiveVideoId() {
        return liveVideoId;
    }

    public void setLiveVideoId(String liveVideoId) {
        this.liveVideoId = liveVideoId;
    }
}
