// Stand-in for NetEase NIM SDK's RecentContact: one conversation of the current account, built from its last message.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class RecentContact {
    private final String contactId;
    private final IMMessage last;
    private final int unreadCount;

    public RecentContact(String contactId, IMMessage last, int unreadCount) {
        this.contactId = contactId;
        this.last = last;
        this.unreadCount = unreadCount;
    }

    public String getContactId() {
        return contactId;
    }

    public String getFromAccount() {
        return last.getFromAccount();
    }

    public SessionTypeEnum getSessionType() {
        return last.getSessionType();
    }

    public MsgTypeEnum getMsgType() {
        return last.getMsgType();
    }

    public Object getAttachment() {
        return last.getAttachment();
    }

    public String getContent() {
        return last.getContent();
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public long getTime() {
        return last.getTime();
    }

    public Map<String, Object> getExtension() {
        // This stub always returns null and offers no way to set an extension, while the NIM SDK's
        // RecentContact keeps an extension map that setExtension fills.
        return null;
    }
}
