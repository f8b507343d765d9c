/*
 * Fills a message row's name and icon when an avatar loads. It prefers the avatar's remark over
 * its name, and passes the drawable with the message entity to GroupIconUtils to set the icon.
 */
package com.mivira.skysay.ui.adapter;

import android.text.TextUtils;

import com.mivira.appservice.avatar.AvatarListener;
import com.mivira.appservice.avatar.CachedAvatar;
import com.mivira.skysay.entity.message.HistoryMessageEntity;
import com.mivira.skysay.utils.GroupIconUtils;

class MessageAvatarCallback implements AvatarListener {

    final MessageAdapter adapter;
    /**
     * The holder and entity are fixed when the listener is made, and the loaded avatar is written
     * into this holder.
     */
    final MessageAdapter.ViewHolder holder;
    final HistoryMessageEntity entity;

    MessageAvatarCallback(MessageAdapter adapter, MessageAdapter.ViewHolder holder, HistoryMessageEntity entity) {
        this.adapter = adapter;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public void onAvatarLoaded(CachedAvatar avatar) {
        // A null or empty remark falls back to the avatar's name.
        if (!TextUtils.isEmpty(avatar.getRemark())) {
            holder.name.setText(avatar.getRemark());
        } else {
            holder.name.setText(avatar.getName());
        }

        // The drawable alone is not set on the view; GroupIconUtils receives the entity and the
        // target view together.
        GroupIconUtils.setGroupIcon(adapter.context, avatar.getDrawable(), entity, holder.iconView);
    }
}
