/*
 * Builds the notice text for a member who left a group. It uses the member's nickname if set,
 * otherwise the user name, then strips the domain from that value and appends "退出了群聊".
 */
package com.mivira.skysay.utils.message;

import android.text.TextUtils;

import com.mivira.appservice.util.UserNames;
import com.mivira.spi.messaging.message.notification.group.GroupMemberExitedNotification;

/**
 * 群成员已退出消息渲染器。
 *
 */
final class GroupMemberExitedRenderer extends NotificationRenderer<GroupMemberExitedNotification> {

    @Override
    protected String describe(GroupMemberExitedNotification message) {
        String userName = TextUtils.isEmpty(message.getMember().getNickname()) ? message.getMember().getUserName() : message.getMember().getNickname();
        // stripDomain is applied whichever name was chosen, so a nickname also passes through it.
        userName = UserNames.stripDomain(userName);

        return userName + "退出了群聊";
    }
}
