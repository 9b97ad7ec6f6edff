// Stand-in for NetEase NIM SDK's message types: text, tip (a line shown in the session, e.g. a revoke) and team notification.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    /**
     * The SDK has more types, such as image.
     */
    text, tip, notification
}
