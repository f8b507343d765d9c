/*
 * Receives the result of a user lookup for an incoming image row, and on success shows that user's
 * name and avatar in the holder captured at bind time.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.skysay.entity.FriendInfo;
import com.mivira.skysay.utils.image.ImageHelper;
import com.mivira.spi.util.Callback;

class ImageInUserCallback implements Callback {

    final ImageInView outer;
    final ImageInHolder holder;

    ImageInUserCallback(ImageInView outer, ImageInHolder holder) {
        this.outer = outer;
        this.holder = holder;
    }

    @Override
    public void onSuccess(Object result) {
        showUser((UserEntity) result);
    }

    /**
     * On failure nothing changes, so the name and avatar keep whatever the view already shows.
     */
    @Override
    public void onFailure(Throwable error) {

    }

    /**
     * A null user is skipped, so the previous name and avatar stay on screen.
     */
    public void showUser(UserEntity user) {
        if (user != null) {
            holder.nameText.setText(user.getName());
            ImageHelper.display(FriendInfo.CONTACTS_TYPE.TYPE_FRIEND, user.getPhoto(), holder.iconView);
        }
    }
}
