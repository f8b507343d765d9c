/*
 * Holds the outgoing voice row's views, filled once by ChatOutRecordView.bindHolderViews and
 * reused across binds.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.ui.widget.rect.RectImageView;

class OutRecordHolder extends ItemHolder {
    final ChatOutRecordView owner;

    /**
     * The bubble's width is set from the duration, and its left compound drawable is the animation
     * used during playback.
     */
    TextView recordBubble;

    TextView durationView;

    RectImageView avatarView;

    TextView dateView;

    ImageView errorIcon;

    /**
     * Typed only as View, since it is only shown or hidden.
     */
    View loadingView;

    OutRecordHolder(ChatOutRecordView owner) {
        super(owner);
        this.owner = owner;
    }

    public View getLoadingView() {
        return loadingView;
    }
}
