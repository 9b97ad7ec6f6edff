// Stand-in for NetEase NIM SDK's team notification attachment: what happened in a team and to which accounts.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;
import java.util.List;

public class NotificationAttachment implements Serializable {
    public enum NotificationType {
        /**
         * The SDK has more team events than these five, such as an owner transfer.
         */
        InviteMember, KickMember, LeaveTeam, DismissTeam, UpdateTeam
    }

    private final NotificationType type;
    private final List<String> targets;

    public NotificationAttachment(NotificationType type, List<String> targets) {
        this.type = type;
        this.targets = targets;
    }

    public NotificationType getType() {
        return type;
    }

    public List<String> getTargets() {
        return targets;
    }
}
