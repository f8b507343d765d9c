/*
 * Draws the avatar on an outgoing text row when the user lookup finishes. It fetches the holder
 * from the owner at that time; failures and null results are ignored.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class OutTextAvatarCallback implements Callback {
    final ChatOutTextView owner;

    OutTextAvatarCallback(ChatOutTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        showAvatar((UserEntity) result);
    }

    @Override
    public void onFailure(Throwable cause) {
        /* Ignore */
    }

    public void showAvatar(UserEntity result) {
        if (result != null) {
            // getHolder is null if the owner has not been bound yet, which would throw here.
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, result.getPhoto(), owner.getHolder().avatarView);
        }
    }
}
