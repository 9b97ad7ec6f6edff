// Stand-in for the customised NIM UI kit's GroupInfoUpNameBean: a group's new name and picture, keyed by team id.
package com.netease.nim.uikit.business.session.activity;

public class GroupInfoUpNameBean {
    private String name;
    private String sessionId;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
