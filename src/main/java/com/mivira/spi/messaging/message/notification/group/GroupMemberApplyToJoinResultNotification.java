/*
 * One class covers both outcomes of a join application. The private constructor takes the type,
 * and the two factories fix it to GROUP_MEMBER_APPLY_AGREED or GROUP_MEMBER_APPLY_DECLINED. It
 * carries the operator who decided and a reason.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 加入群申请被同意或拒绝的通知。
 */
public final class GroupMemberApplyToJoinResultNotification extends GroupNotification implements GroupOperatorHolder {

    /**
     * Private, so instances come only from the two factories and the type can only be agreed or
     * declined.
     */
    private GroupMemberApplyToJoinResultNotification(NotificationMessage.NotificationType type) {
        super(type);
    }

    /**
     * Callers tell the outcome apart by the notification type, not by a field.
     */
    public static GroupMemberApplyToJoinResultNotification newInstanceForAgree() {
        return new GroupMemberApplyToJoinResultNotification(NotificationMessage.NotificationType.GROUP_MEMBER_APPLY_AGREED);
    }

    public static GroupMemberApplyToJoinResultNotification newInstanceForDecline() {
        return new GroupMemberApplyToJoinResultNotification(NotificationMessage.NotificationType.GROUP_MEMBER_APPLY_DECLINED);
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
     * The same field serves both agree and decline; nothing limits it to declines.
     */
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
