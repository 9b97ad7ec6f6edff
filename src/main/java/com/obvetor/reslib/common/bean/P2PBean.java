/*
 * Bundles four strings: account, groupId, headImgUrl and nickName. The class is Serializable and
 * every field is a String, so default Java serialization covers the whole object without any
 * custom code.
 */
package com.obvetor.reslib.common.bean;

public class P2PBean implements java.io.Serializable {
    private String account;
    private String groupId;
    private String headImgUrl;
    private String nickName;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
