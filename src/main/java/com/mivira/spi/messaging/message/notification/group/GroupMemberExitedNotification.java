/*
 * GROUP_MEMBER_EXITED member notification with a reason field and a fixed description.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 群成员退出通知。
 */
public final class GroupMemberExitedNotification extends GroupMemberNotification {

    public GroupMemberExitedNotification() {
        super(NotificationMessage.NotificationType.GROUP_MEMBER_EXITED);
    }

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * This overrides the inherited description; the reason field plays no part in it.
     */
    @Override
    public String getDescription() {
        // A fixed text that does not depend on the member.
        return "成员退出了群聊";
    }
}
