/*
 * Holds the incoming text row's views. ChatInTextView.bindHolderViews fills them once, and every
 * later bind reuses them.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.widget.TextView;

import com.mivira.skysay.ui.widget.rect.RectImageView;

class InTextHolder extends ItemHolder {
    final ChatInTextView owner;
    /**
     * Visible only in group conversations.
     */
    TextView nameView;
    TextView dateView;
    RectImageView avatarView;

    TextView contentView;

    InTextHolder(ChatInTextView owner) {
        super(owner);
        this.owner = owner;
    }
}
