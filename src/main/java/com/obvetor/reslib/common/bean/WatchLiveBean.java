/*
 * A Serializable holder of a companyProfileId, a bordId, a topic, a coverUrl and an int state,
 * each set only through its setter.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

public class WatchLiveBean implements Serializable {
    private String companyProfileId;
    private String bordId;
    private String topic;
    /**
     * An int with no range check; it reads 0 until setState is called.
     */
    private int state;
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCompanyProfileId() {
        return companyProfileId;
    }

    public void setCompanyProfileId(String companyProfileId) {
        this.companyProfileId = companyProfileId;
    }

    public String getBordId() {
        return bordId;
    }

    public void setBordId(String bordId) {
        this.bordId = bordId;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
