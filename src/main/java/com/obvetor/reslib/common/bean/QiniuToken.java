/*
 * Groups upToken, key and domain so they can be handled together. Each is a plain string that
 * reads null until set, and nothing here combines domain and key into a link.
 */
package com.obvetor.reslib.common.bean;

public class QiniuToken {
    private String upToken;
    private String key;
    private String domain;

    public String getUpToken() {
        return upToken;
    }

    public void setUpToken(String upToken) {
        this.upToken = upToken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
