/*
 * Callback for an avatar load on the friend info screen; a successful result must be a File, which
 * it casts and passes to onAvatarLoaded.
 */
package com.mivira.skysay.ui.activity.friend;

import com.mivira.spi.util.Callback;

import java.io.File;

class FriendInfoAvatarCallback implements Callback {
    final FriendInfoActivity activity;

    FriendInfoAvatarCallback(FriendInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object object) {
        onAvatarLoaded((File)object);
    }

    @Override
    public void onFailure(Throwable error) {
    }

    public void onAvatarLoaded(File file) {

    }
}
