// Stand-in for the NIM UI kit's TeamNotificationHelper: the line of text shown for a team notification.
package com.netease.nim.uikit.business.session.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

public class TeamNotificationHelper {
    /**
     * tid is unused here and raw account ids are shown, where the UI kit uses members' display
     * names.
     */
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        String targets = attachment.getTargets() == null ? "" : TextUtils.join(", ", attachment.getTargets());
        switch (attachment.getType()) {
            case InviteMember:
                return fromAccount + " invited " + targets + " to the group";
            case KickMember:
                return fromAccount + " removed " + targets + " from the group";
            case LeaveTeam:
                return fromAccount + " left the group";
            case DismissTeam:
                return fromAccount + " dismissed the group";
            default:
                return fromAccount + " updated the group";
        }
    }
}
