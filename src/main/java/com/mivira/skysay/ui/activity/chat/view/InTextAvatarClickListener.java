/*
 * Opens the sender's profile when an incoming message's avatar is tapped. Lines of SYSTEM
 * conversation type do nothing. The friend flag passed on is 2 for a friend and 0 otherwise.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.spi.messaging.message.ChatMessage;

class InTextAvatarClickListener implements View.OnClickListener {
    final ChatInTextView owner;
    final ViewMessageLine line;
    final ChatMessage message;

    InTextAvatarClickListener(ChatInTextView owner, ViewMessageLine line, ChatMessage message) {
        this.owner = owner;
        this.line = line;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // 非系统消息才能跳转
        if (line.getType() != ConversationTarget.Type.SYSTEM) {
            int state;
            // Friendship is checked at click time, not at bind time, so a change since the row was
            // drawn is picked up.
            if (BaseApp.getInstance().getConnection().getUserHandle(message.getUserName()).isMyFriend()) {
                // 是好友，则传递好友状态数值
                state = 2;
            } else {
                // 非好友，则传递非好友状态数值
                state = 0;
            }
            // This tests the message, not the line type. A one-to-one message uses the finishable
            // launch with true, and group or system messages use the plain launch.
            if (!message.isGroupMessage() && !message.isSystemMessage()) {
                // 若是单聊模式
                FriendInfoActivity.launchFinishable(owner.mActivity, state,
                        message.getUserName(), true);
            } else {
                // 若是群组消息或者是系统消息
                FriendInfoActivity.launch(owner.mActivity, state, message.getUserName());
            }
        }
    }
}
