package com.mivira.skysay.utils.message;

import android.text.TextUtils;

import com.mivira.appservice.util.UserNames;
import com.mivira.spi.messaging.message.notification.group.GroupMemberKickedNotification;

/**
 * 群成员被踢出消息渲染器。
 *
 */
final class GroupMemberKickedRenderer extends NotificationRenderer<GroupMemberKickedNotification> {

    @Override
    protected String describe(GroupMemberKickedNotification message) {
        // The operator goes through stripDomain. The member shows the nickname, or the user
        // name without its domain if the nickname is empty.
        String operatorName = UserNames.stripDomain(message.getOperator());

        String memberName = TextUtils.isEmpty(message.getMember().getNickname()) ? UserNames.stripDomain(message.getMember().getUserName()) : message.getMember().getNickname();
        return memberName + "被" + operatorName + "踢出群聊";
    }
}
