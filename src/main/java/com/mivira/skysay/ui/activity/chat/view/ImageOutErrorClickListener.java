/*
 * Forwards taps on the error icon of a sent image row to the row's MessageLineListener.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

class ImageOutErrorClickListener implements View.OnClickListener {

    final ImageOutView outer;
    final ViewMessageLine messageLine;

    ImageOutErrorClickListener(ImageOutView outer, ViewMessageLine messageLine) {
        this.outer = outer;
        this.messageLine = messageLine;
    }

    /**
     * The tap is reported through onLineLongClick with the same 2 used by the image long-press
     * dialog.
     */
    @Override
    public void onClick(View v) {
        outer.listener.onLineLongClick(messageLine, 2);
    }
}
