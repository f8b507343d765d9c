/*
 * Notification of type GROUP_MEMBER_PROFILE_CHANGED that pairs the inherited member with that
 * member's new nickname; the nickname is null until set.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 群成员信息变更。
 */
public final class GroupMemberProfileChangedNotification extends GroupMemberNotification {
    /**
     * 群成员修改后的名称。
     */
    private String newNickname;

    public GroupMemberProfileChangedNotification() {
        super(NotificationMessage.NotificationType.GROUP_MEMBER_PROFILE_CHANGED);
    }

    public String getNewNickname() {
        return newNickname;
    }

    public void setNewNickname(String newNickname) {
        this.newNickname = newNickname;
    }

}
