/*
 * Maps an incoming instant message to the conversation it should be filed under, or returns null
 * when it belongs to none. resolveTarget branches on the message type: chats go to a SYSTEM, USER
 * or GROUP target keyed by the peer, group-member notifications go to the group, and receipts pick
 * GROUP or USER from the peer's domain. The instanceof helpers and the name comparison against
 * currentUserName drop events that concern the current user.
 */
package com.mivira.appservice.conversation;

import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.notification.group.GroupMemberExitedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberInviteNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberJoinedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberKickedNotification;

/**
 * 为一条消息解析出应该保存在哪条会话下面.
 */
final class ConversationTargetResolver {

    /**
     * Compared case-insensitively with senders and notification members to filter out the user's
     * own group chats and membership changes.
     */
    private String currentUserName;

    public ConversationTargetResolver(String currentUserName) {
        assert currentUserName != null;
        this.currentUserName = currentUserName;
    }

    /**
     * 为给定消息解析出目标会话, 如果解析不出目标会话, 则返回null.
     */
    public ConversationTarget resolveTarget(InstantMessage message) {
        if (isChat(message)) {
            // 系统消息
            if (((ChatMessage) message).isSystemMessage()) {
                return newTarget(ConversationTarget.Type.SYSTEM, message.getPeer());
            }

            if (!((ChatMessage) message).isGroupMessage()) {
                // 单聊消息的会话就按消息的对端取
                return newTarget(ConversationTarget.Type.USER, message.getPeer());
            }
            // The comparison ignores case, so a sender of "User1" matches a current user of
            // "user1" and the message is dropped.
            if (isCurrentUserName(message.getUserName())) {
                // 自己发出去的组聊消息, 就不存到本地了
                return null;
            }
            return newTarget(ConversationTarget.Type.GROUP, message.getPeer());
        }
        else if (isNotification(message)) {
            // Invites are filed whatever member they name, while join, exit and kick notifications
            // are filed only when the member is someone other than the current user.
            if (isGroupInvite(message) || isOtherMemberExited(message)
                    || isOtherMemberKicked(message) || isOtherMemberJoined(message)) {
                return newTarget(ConversationTarget.Type.GROUP, message.getPeer());
            }

        }
        else if (isReceipt(message)) {
            // The peer must contain '@', or this throws. A peer in the group service's domain, for
            // example "g1@rooms.service.example", maps to GROUP; any other, such as "a@service.example", to USER.
            return message.getPeer().split("@")[1].startsWith("rooms.")
                    ? newTarget(ConversationTarget.Type.GROUP, message.getPeer())
                    : newTarget(ConversationTarget.Type.USER, message.getPeer());
        }
        // Reached for notifications that matched no group case and for any type other than chat,
        // notification or receipt.
        return null;
    }

    private static boolean isChat(InstantMessage message) {
        return message.getType() == InstantMessage.Type.CHAT ;
    }

    private static boolean isNotification(InstantMessage message) {
        return message.getType() == InstantMessage.Type.NOTIFICATION;
    }

    private static boolean isReceipt(InstantMessage message) {
        return message.getType() == InstantMessage.Type.RECEIPT;
    }

    private boolean isOtherMemberJoined(InstantMessage message) {
        if (!(message instanceof GroupMemberJoinedNotification)) {
            return false;
        }
        GroupMemberJoinedNotification notification = (GroupMemberJoinedNotification) message;
        return !isCurrentUser(notification.getMember());
    }

    private boolean isOtherMemberKicked(InstantMessage message) {
        if (!(message instanceof GroupMemberKickedNotification)) {
            return false;
        }
        GroupMemberKickedNotification notification = (GroupMemberKickedNotification) message;
        return !isCurrentUser(notification.getMember());
    }

    private boolean isOtherMemberExited(InstantMessage message) {
        if (!(message instanceof GroupMemberExitedNotification)) {
            return false;
        }
        GroupMemberExitedNotification notification = (GroupMemberExitedNotification) message;
        return !isCurrentUser(notification.getMember());
    }

    private static boolean isGroupInvite(InstantMessage message) {
        return message instanceof GroupMemberInviteNotification;
    }

    /**
     * A null member never matches, so a join, kick or exit notification without a member counts as
     * someone else's and is kept.
     */
    private boolean isCurrentUser(UserInfo userInfo) {
        return userInfo != null && isCurrentUserName(userInfo.getUserName());
    }

    private boolean isCurrentUserName(String userName) {
        return currentUserName.equalsIgnoreCase(userName);
    }

    private ConversationTarget newTarget(ConversationTarget.Type type, String peer) {
        return new ConversationTarget(type, peer);
    }
}
