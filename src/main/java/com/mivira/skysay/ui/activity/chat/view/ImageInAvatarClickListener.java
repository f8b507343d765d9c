/*
 * Opens the profile of an incoming image message's sender when the avatar is tapped. It decides
 * the contact type from the sender's friend status, then picks the launch method from the message
 * kind.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.ui.activity.friend.FriendInfoActivity;
import com.mivira.spi.messaging.message.ChatMessage;

class ImageInAvatarClickListener implements View.OnClickListener {

    final ImageInView outer;
    final ChatMessage message;

    ImageInAvatarClickListener(ImageInView outer, ChatMessage message) {
        this.outer = outer;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        // Friendship is checked at tap time, not at bind time: a friend gives 2, anyone else gives
        // 0.
        int contactsType;
        if (BaseApp.getInstance().getConnection().getUserHandle(message.getUserName()).isMyFriend()) {
            contactsType = 2;
        } else {
            contactsType = 0;
        }

        // Group and system messages use the plain launch. Any other message uses launchFinishable
        // with true.
        if (message.isGroupMessage() || message.isSystemMessage()) {
            FriendInfoActivity.launch(outer.mActivity, contactsType, message.getUserName());
        } else {
            FriendInfoActivity.launchFinishable(outer.mActivity, contactsType, message.getUserName(), true);
        }
    }
}
