/*
 * Holds a callingType int together with the userId, userName and userAvatar strings for a call.
 */
package com.obvetor.reslib.common.bean;

/**
 * callingType: 1 audio, 2 video.
 */
public class TRTCCallingBean {
    /**
     * callingType reads 0 until set, which is neither of the two listed values, so readers will
     * see 0 whenever the source leaves the type out.
     */
    private int callingType;
    private String userAvatar;
    private String userId;
    private String userName;

    public int getCallingType() {
        return callingType;
    }

    public void setCallingType(int callingType) {
        this.callingType = callingType;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
