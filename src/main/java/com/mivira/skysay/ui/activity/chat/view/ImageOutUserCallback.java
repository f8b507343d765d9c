/*
 * Receives the result of a user lookup for a sent image row and shows the user's avatar.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class ImageOutUserCallback implements Callback {

    final ImageOutView outer;

    ImageOutUserCallback(ImageOutView outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess(Object result) {
        showUser((UserEntity) result);
    }

    @Override
    public void onFailure(Throwable error) {

    }

    /**
     * The icon view is read from outer.holder when the result arrives, not when the lookup starts.
     * A rebind that happens before the result comes in therefore sends the avatar to the newest
     * holder. A null user is skipped.
     */
    public void showUser(UserEntity user) {
        if (user != null) {
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, user.getPhoto(), outer.holder.iconView);
        }
    }
}
