/*
 * Keeps local group state in step with group notifications from the messaging channel. A kick or
 * exit of the current user, or any group destruction, evicts the group and its conversation. Other
 * membership changes and group edits refresh the group info and delete its cached logo. When the
 * current user joins, the group is fetched into storage and a created-or-joined notice becomes the
 * conversation's last message. Receipts are ignored.
 */
package com.mivira.appservice.group;

import com.mivira.spi.entity.UserInfo;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.notification.group.GroupChangedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupDestroyedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberExitedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberJoinedNotification;
import com.mivira.spi.messaging.message.notification.group.GroupMemberKickedNotification;
import com.mivira.spi.util.StringUtils;

class GroupMessageListener implements MessageListener {

    final GroupManager manager;

    GroupMessageListener(GroupManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(InstantMessage message) {
        // Trace for the user's own join: isMembershipChange is true, and getGroupInfo(true) finds
        // the group not yet stored, so it fetches without storing. buildNotice then calls
        // fetchAndCache to store it, and isOwner reads that stored info.
        if (isSelfRemoved(message)) {
            manager.groupService.removeGroup(message.getPeer());
        } else if (isMembershipChange(message) || isGroupChanged(message)) {
            GroupHandle group = manager.getGroup(message.getPeer());
            group.getGroupInfo(true);
            group.deleteLogo();
        }

        String notice = buildNotice(message);
        if (!StringUtils.isEmpty(notice)) {
            manager.groupService.updateLastMessage(message.getPeer(), notice);
        }
    }

    @Override
    public void onReceipt(ReceiptMessage message) {
    }

    private boolean isSelfRemoved(InstantMessage message) {
        // A kick or an exit counts only when the affected member is the current user; a destroy
        // notification counts whatever the member.
        return (message instanceof GroupMemberKickedNotification) ? isSelf(((GroupMemberKickedNotification)message).getMember()) :
                ((message instanceof GroupMemberExitedNotification) ? isSelf(((GroupMemberExitedNotification)message).getMember()) :
                        (message instanceof GroupDestroyedNotification));
    }

    private boolean isMembershipChange(InstantMessage message) {
        return (message instanceof GroupMemberJoinedNotification) ||
                (message instanceof GroupMemberKickedNotification) ||
                (message instanceof GroupMemberExitedNotification);
    }

    private String buildNotice(InstantMessage message) {
        if (message instanceof GroupMemberJoinedNotification) {
            GroupMemberJoinedNotification joinedNotification = (GroupMemberJoinedNotification)message;
            if (isSelf(joinedNotification.getMember())) {
                GroupHandle group = manager.getGroup(joinedNotification.getPeer());
                manager.groupService.fetchAndCache(group.getId());

                return group.isOwner() ? "您已成功创建群, 点击进入" : "您已成功加入群, 点击进入";
            }
        }
        return null;
    }

    private boolean isGroupChanged(InstantMessage message) {
        return (message instanceof GroupChangedNotification);
    }

    private boolean isSelf(UserInfo userInfo) {
        // Compares against the user name set in GroupManager.initialize, ignoring case; a null
        // member is never the current user.
        return (userInfo != null) && manager.userName.equalsIgnoreCase(userInfo.getUserName());
    }
}
