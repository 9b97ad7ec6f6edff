/*
 * Pairs a company profile id with an int collected state, both set at once through the
 * constructor. There is no no-argument constructor, so tools that instantiate classes reflectively
 * without arguments cannot create it.
 */
package com.obvetor.reslib.common.bean;

public class EventBusCollectCompany {
    private int isCollected;
    private String companyProfileId;

    public EventBusCollectCompany(int isCollected, String companyProfileId) {
        this.isCollected = isCollected;
        this.companyProfileId = companyProfileId;
    }

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getCompanyProfileId() {
        return companyProfileId;
    }

    public void setCompanyProfileId(String companyProfileId) {
        this.companyProfileId = companyProfileId;
    }
}
