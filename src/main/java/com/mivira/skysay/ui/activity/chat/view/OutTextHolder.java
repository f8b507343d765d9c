/*
 * Holds the outgoing text row's views, filled once by ChatOutTextView.bindHolderViews and reused
 * on every bind.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.ui.widget.rect.RectImageView;

class OutTextHolder extends ItemHolder {
    final ChatOutTextView owner;

    TextView dateView;

    TextView contentView;

    RectImageView avatarView;

    /**
     * Shown only when the message is not sent; tapping it triggers resend.
     */
    ImageView errorIcon;

    /**
     * Shown only while a sent message's line is not yet marked sent.
     */
    View loadingView;

    OutTextHolder(ChatOutTextView owner) {
        super(owner);
        this.owner = owner;
    }

    public View getLoadingView() {
        return loadingView;
    }
}
