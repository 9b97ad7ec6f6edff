// Stand-in for NetEase NIM SDK's SystemMessage (team invitations and the like); the in-process stand-in sends none.
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
    /**
     * No code in this stub ever assigns targetId, so getTargetId always returns null, while the
     * NIM SDK fills it with the message's target.
     */
    private String targetId;

    public String getTargetId() {
        return targetId;
    }
}
