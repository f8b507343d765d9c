/*
 * Holds the view references of one sent image row, including the error icon and the loading view
 * used for send status.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivira.skysay.ui.widget.ChatImageView;
import com.mivira.skysay.ui.widget.rect.RectImageView;

class ImageOutHolder extends ItemHolder {

    final ImageOutView outer;

    TextView dateText;
    ChatImageView imageContent;
    RectImageView iconView;
    ImageView errorIcon;
    /**
     * Looked up by id from the layout, so it is a plain View, not a specific widget.
     */
    View loadingView;

    ImageOutHolder(ImageOutView outer) {
        super(outer);
        this.outer = outer;
    }

    public View getLoadingView() {
        return loadingView;
    }
}
