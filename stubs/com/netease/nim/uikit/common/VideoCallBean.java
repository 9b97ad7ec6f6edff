// Stand-in for the customised NIM UI kit's VideoCallBean: a call request (type and the other party's user id).
package com.netease.nim.uikit.common;

public class VideoCallBean {
    private final int callType;
    private final String userId;

    public VideoCallBean(int callType, String userId) {
        this.callType = callType;
        this.userId = userId;
    }

    public int getCallType() {
        return callType;
    }

    public String getUserId() {
        return userId;
    }
}
