/*
 * Puts the chosen relay target's display name into the screen's dialog once its avatar data is
 * loaded.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.text.TextUtils;

import com.mivira.appservice.avatar.AvatarListener;
import com.mivira.appservice.avatar.CachedAvatar;

class RelayContactCallback implements AvatarListener {
    final RelayItemClickListener owner;

    RelayContactCallback(RelayItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAvatarLoaded(CachedAvatar cached) {
        // 有备注时优先显示备注
        if (!TextUtils.isEmpty(cached.getRemark())) {
            owner.activity.dialog.showRelayTarget(cached.getRemark());
        } else {
            owner.activity.dialog.showRelayTarget(cached.getName());
        }
    }
}
