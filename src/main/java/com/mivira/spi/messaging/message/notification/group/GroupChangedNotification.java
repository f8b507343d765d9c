/*
 * Group notification of the GROUP_CHANGED type that adds only the operator required by
 * GroupOperatorHolder.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 群基本信息变更通知。
 */
public final class GroupChangedNotification extends GroupNotification implements GroupOperatorHolder {

    public GroupChangedNotification() {
        // The type is fixed here, so every instance reports GROUP_CHANGED.
        super(NotificationMessage.NotificationType.GROUP_CHANGED);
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
}
