/*
 * Handles a long press on an incoming text. It builds a MessageActionDialog with 0 and stores it
 * in owner.menu.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;

class InTextLongClickListener implements View.OnLongClickListener {
    final ChatInTextView owner;
    final ViewMessageLine line;

    InTextLongClickListener(ChatInTextView owner, ViewMessageLine line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.menu = new MessageActionDialog(owner.mActivity, line, owner.actionListener, 0);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
