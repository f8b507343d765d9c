/*
 * Base for group notifications about a single member: it passes the subclass's notification type
 * up through GroupNotification and holds the affected member's UserInfo, which stays null until
 * setMember is called.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 群成员通知。
 */
public abstract class GroupMemberNotification extends GroupNotification {
    /**
     * 群成员信息。
     */
    private UserInfo member;

    /**
     * 构造方法，创建一个群成员通知。
     *
     * @param type 通知类型。
     */
    protected GroupMemberNotification(NotificationMessage.NotificationType type) {
        super(type);
    }

    public UserInfo getMember() {
        return member;
    }

    public void setMember(UserInfo member) {
        this.member = member;
    }

}
