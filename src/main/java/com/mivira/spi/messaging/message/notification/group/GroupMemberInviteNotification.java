/*
 * GROUP_MEMBER_INVITE notification listing the invited users together with the operator. Unlike
 * the single-member notifications, it extends GroupNotification and holds a list.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.message.NotificationMessage;

import java.util.List;

/**
 * 群成员被邀请入群通知；operator 为邀请人。
 */
public final class GroupMemberInviteNotification extends GroupNotification implements GroupOperatorHolder {

    /**
     * Stored and returned as the same list object; null until set.
     */
    private List<UserInfo> members;

    public GroupMemberInviteNotification() {
        super(NotificationMessage.NotificationType.GROUP_MEMBER_INVITE);
    }

    public List<UserInfo> getMembers() {
        return members;
    }

    public void setMembers(List<UserInfo> members) {
        this.members = members;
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
     * Neither the invited users nor their count appear in this text.
     */
    @Override
    public String getDescription() {
        // A fixed text that does not depend on the member.
        return "邀请了新成员加入群聊";
    }
}
