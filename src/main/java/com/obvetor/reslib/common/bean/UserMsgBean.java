/*
 * Holds four strings for one user: userId, headImgUrl, nickname and imAccount. nickname is spelled
 * with a lower-case n, unlike nickName in UserBean and Contacts, so mapping by property name
 * treats them as different keys.
 */
package com.obvetor.reslib.common.bean;

public class UserMsgBean {
    private String userId;
    private String headImgUrl;
    private String nickname;
    private String imAccount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
}
