/*
 * Handles a long press on an outgoing text by building a MessageActionDialog with 0. Unlike the
 * other long-click listeners, it keeps no reference to the dialog.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;

class OutTextLongClickListener implements View.OnLongClickListener {
    final ChatOutTextView owner;

    final ViewMessageLine line;

    OutTextLongClickListener(ChatOutTextView owner, ViewMessageLine line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public boolean onLongClick(View v) {
        new MessageActionDialog(owner.mActivity, line,
                owner.actionListener, 0);
        // Returns false, so the long press is not consumed.
        return false;
    }
}
