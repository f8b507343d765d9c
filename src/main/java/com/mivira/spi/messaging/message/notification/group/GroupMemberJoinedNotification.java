/*
 * Notification of type GROUP_MEMBER_JOINED with a fixed description label; the joining member is
 * set through the inherited setMember.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 群成员加入通知。
 */
public final class GroupMemberJoinedNotification extends GroupMemberNotification {

    public GroupMemberJoinedNotification() {
        super(NotificationMessage.NotificationType.GROUP_MEMBER_JOINED);
    }

    @Override
    public String getDescription() {
        return "新成员加入";
    }

}
