/*
 * GROUP_DESTROYED notification that carries the operator who dissolved the group, through
 * GroupOperatorHolder, and a reason string.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 群解散通知。
 */
public final class GroupDestroyedNotification extends GroupNotification implements GroupOperatorHolder {

    public GroupDestroyedNotification() {
        // The constructor fixes the type, so every instance reports GROUP_DESTROYED.
        super(NotificationMessage.NotificationType.GROUP_DESTROYED);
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

    /**
     * Null until set; nothing in the class requires it.
     */
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
