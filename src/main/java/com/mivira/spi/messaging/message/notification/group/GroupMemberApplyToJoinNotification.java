/*
 * GROUP_MEMBER_APPLY_TO_JOIN notification: a member notification that adds the application's
 * transaction id and the applicant's stated reason.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 加入群申请通知（发给群主）；transId 为处理申请时回传的申请 ID。
 */
public final class GroupMemberApplyToJoinNotification extends GroupMemberNotification {

    /**
     * Stored as given, with no check on its form.
     */
    private String transId;

    public GroupMemberApplyToJoinNotification() {
        super(NotificationMessage.NotificationType.GROUP_MEMBER_APPLY_TO_JOIN);
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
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
