/*
 * Fills an incoming row's sender name and avatar once the user lookup started in
 * ChatInTextView.bindData completes, writing into the holder captured at that bind. Failures are
 * ignored, leaving the views as they were.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class InTextAvatarCallback implements Callback {
    final ChatInTextView owner;
    final InTextHolder holder;

    InTextAvatarCallback(ChatInTextView owner, InTextHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        // The cast is unchecked; a null result reaches showUser, which skips it.
        showUser((UserEntity) result);
    }

    @Override
    public void onFailure(Throwable cause) {
        /* Ignore */
    }

    public void showUser(UserEntity result) {
        if (result != null) {
            holder.nameView.setText(result.getName());
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, result.getPhoto(), holder.avatarView);
        }
    }
}
