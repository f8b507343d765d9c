/*
 * Stores the loaded chat partner in the activity, even when it is null, and titles the screen with
 * the remark if it is non-empty or else the nickname. A failure is ignored and leaves any earlier
 * entity in place, which the call and friend settings listeners check before acting.
 */
package com.mivira.skysay.ui.activity.chat;

import android.text.TextUtils;

import com.mivira.appservice.entity.UserEntity;
import com.mivira.spi.util.Callback;

class UserEntityCallback implements Callback {
    final UserChatActivity activity;

    UserEntityCallback(UserChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object value) {
        bindUserEntity((UserEntity) value);
    }

    @Override
    public void onFailure(Throwable e) {}

    public void bindUserEntity(final UserEntity entity) {
        this.activity.entity = entity;

        if (entity != null) {
            if (!TextUtils.isEmpty(this.activity.entity.getRemark())) {
                this.activity.titleView.setText(this.activity.entity.getRemark());
            } else {
                this.activity.titleView.setText(this.activity.entity.getNickName());
            }
        }
    }
}
