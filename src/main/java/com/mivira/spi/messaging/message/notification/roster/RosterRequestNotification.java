/*
 * Friend-request notification built only through its static factories, because both constructors
 * are private. newApplyAdd and newApplyDeclined set ROSTER_APPLY_ADD or ROSTER_APPLY_DECLINED
 * together with a reason, and newApplyAccepted sets ROSTER_APPLY_AGREED without one.
 */
package com.mivira.spi.messaging.message.notification.roster;

import com.mivira.spi.messaging.message.NotificationMessage;

public final class RosterRequestNotification extends RosterNotification {

    private RosterRequestNotification(NotificationMessage.NotificationType notificationType) {
        super(notificationType);
    }

    private RosterRequestNotification(NotificationMessage.NotificationType notificationType, String reason) {
        this(notificationType);
        // The reason field is declared further down but has no initializer, so this assignment is
        // kept after construction.
        this.reason = reason;
    }

    public static RosterRequestNotification newApplyAdd(String reason) {
        return new RosterRequestNotification(NotificationMessage.NotificationType.ROSTER_APPLY_ADD, reason);
    }

    public static RosterRequestNotification newApplyAccepted() {
        // The accepted variant leaves reason null unless setReason is called afterwards.
        return new RosterRequestNotification(NotificationMessage.NotificationType.ROSTER_APPLY_AGREED);
    }

    public static RosterRequestNotification newApplyDeclined(String reason) {
        return new RosterRequestNotification(NotificationMessage.NotificationType.ROSTER_APPLY_DECLINED, reason);
    }

    /**
     * 请求时的附带信息
     */
    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

}
