/*
 * Holds the view references of one incoming image row.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.widget.TextView;

import com.mivira.skysay.ui.widget.ChatImageView;
import com.mivira.skysay.ui.widget.rect.RectImageView;

class ImageInHolder extends ItemHolder {

    final ImageInView outer;

    /**
     * These fields are set by ImageInView.bindHolderViews and are null before it runs.
     */
    TextView dateText;
    TextView nameText;
    RectImageView iconView;
    ChatImageView contentImage;

    ImageInHolder(ImageInView outer) {
        super(outer);
        this.outer = outer;
    }
}
