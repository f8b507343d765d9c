/*
 * Base for all notification messages: the constructor fixes the base message type to NOTIFICATION
 * and records which NotificationType a subclass stands for. No setter exists for that type.
 * Subclasses pass their type up through the group or roster bases, and the enum covers group
 * membership, group lifecycle, roster request and event kinds.
 */
package com.mivira.spi.messaging.message;

import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.InstantMessage.Type;

/**
 * 通知消息。
 */
public abstract class NotificationMessage extends InstantMessage {

    /**
     * 通知类型。
     */
    private NotificationMessage.NotificationType notificationType;

    /**
     * 构造方法，创建一个通知消息。
     *
     * @param notificationType 通知类型。
     */
    protected NotificationMessage(NotificationMessage.NotificationType notificationType) {
        // Every notification shares the NOTIFICATION base type, so callers must read
        // getNotificationType to tell subclasses apart.
        super(InstantMessage.Type.NOTIFICATION);
        // Not checked for null; a subclass passing null makes getNotificationType return null.
        this.notificationType = notificationType;
    }

    public NotificationMessage.NotificationType getNotificationType() {
        return notificationType;
    }

    /**
     * 通知类型。
     */
    public enum NotificationType {

        /**
         * 加入群申请。
         */
        GROUP_MEMBER_APPLY_TO_JOIN,
        /**
         * 群成员申请加入被同意。
         */
        GROUP_MEMBER_APPLY_AGREED,
        /**
         * 群成员申请加入被拒绝。
         */
        GROUP_MEMBER_APPLY_DECLINED,
        /**
         * 新成员加入群。
         */
        GROUP_MEMBER_JOINED,
        /**
         * 群成员退出群。
         */
        GROUP_MEMBER_EXITED,
        /**
         * 成员被踢出群。
         */
        GROUP_MEMBER_KICKED,
        /**
         * 某个群成员被邀请。
         */
        GROUP_MEMBER_INVITE,
        /**
         * 某个群成员的信息变更。
         */
        GROUP_MEMBER_PROFILE_CHANGED,

        /**
         * 群基本信息变更。
         */
        GROUP_CHANGED,
        /**
         * 群解散。
         */
        GROUP_DESTROYED,

        /**
         * 添加好友申请
         */
        ROSTER_APPLY_ADD,
        /**
         * 申请加为好友被接受
         */
        ROSTER_APPLY_AGREED,
        /**
         * 申请加为好友被拒绝
         */
        ROSTER_APPLY_DECLINED,
        /**
         * 好友列表变更
         */
        ROSTER_CHANGED,

        /**
         * 事件通知。
         */
        EVENT
    }
}
