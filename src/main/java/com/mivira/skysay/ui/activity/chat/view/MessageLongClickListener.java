/*
 * On a long press of a received audio row, opens a message action dialog. The dialog gets the
 * row's activity, the message line, the row's listener and mode 1, and is stored in the row's
 * popupMenu.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;

class MessageLongClickListener implements View.OnLongClickListener {

    final RecordInView holder;
    final ViewMessageLine line;

    MessageLongClickListener(RecordInView holder, ViewMessageLine line) {
        this.holder = holder;
        this.line = line;
    }

    @Override
    public boolean onLongClick(View v) {
        holder.popupMenu = new MessageActionDialog(holder.mActivity, line, holder.listener, 1);
        // Returning true consumes the long press, so no click fires afterwards.
        return true;
    }

}
