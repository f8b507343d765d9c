/*
 * Opens the message action dialog when a sent image is long-pressed.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;

class ImageOutLongClickListener implements View.OnLongClickListener {

    /**
     * The dialog is stored on this outer view, so any later long press replaces the earlier
     * reference.
     */
    final ImageOutView outer;
    final ViewMessageLine messageLine;

    ImageOutLongClickListener(ImageOutView outer, ViewMessageLine messageLine) {
        this.outer = outer;
        this.messageLine = messageLine;
    }

    /**
     * Stores a new MessageActionDialog in outer.popupMenu. Returning true consumes the long
     * press.
     */
    @Override
    public boolean onLongClick(View v) {
        // Built with the row's activity, message line, listener and the value 2.
        outer.popupMenu = new MessageActionDialog(outer.mActivity, messageLine, outer.listener,
                2);
        return true;
    }
}
