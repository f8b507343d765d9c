package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;

class ImageInLongClickListener implements View.OnLongClickListener {

    final ImageInView outer;
    final ViewMessageLine messageLine;

    ImageInLongClickListener(ImageInView outer, ViewMessageLine messageLine) {
        this.outer = outer;
        this.messageLine = messageLine;
    }

    /**
     * Stores a new MessageActionDialog, which shows itself, in outer.popupMenu. Returning true
     * consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        outer.popupMenu = new MessageActionDialog(outer.mActivity, messageLine, outer.listener,
                2);
        return true;
    }
}
