/*
 * Caches the views of one received audio message row so they can be updated without another
 * lookup. BaseMessageAdapter.markRead reads statusImage through the getter to hide it once the
 * line is read.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.ui.widget.rect.RectImageView;

class MessageItemHolder extends ItemHolder {

    final RecordInView holder;

    TextView nameView;

    RectImageView avatarView;

    TextView contentView;

    TextView timeView;

    TextView tipView;

    ImageView statusImage;

    MessageItemHolder(RecordInView holder) {
        super(holder);
        this.holder = holder;
    }

    public ImageView getStatusImage() {
        return statusImage;
    }

}
