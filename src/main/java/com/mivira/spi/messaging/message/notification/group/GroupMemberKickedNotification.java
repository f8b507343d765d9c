/*
 * GROUP_MEMBER_KICKED member notification with the operator who removed the member and a reason.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 群成员被踢出通知。
 */
public final class GroupMemberKickedNotification extends GroupMemberNotification implements GroupOperatorHolder {

    public GroupMemberKickedNotification() {
        // The constructor fixes the type, so every instance reports GROUP_MEMBER_KICKED.
        super(NotificationMessage.NotificationType.GROUP_MEMBER_KICKED);
    }

    private String operator;

    @Override
    public String getOperator() {
        return operator;
    }

    @Override
    public void setOperator(String operator) {
        this.operator = operator;
    }

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Neither the operator nor the reason appears in this description.
     */
    @Override
    public String getDescription() {
        // A fixed text that does not depend on the member.
        return "成员被移出了群聊";
    }
}
