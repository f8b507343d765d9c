/*
 * Handles a tap on an outgoing text's error icon. It passes the line and 0 to onLineLongClick,
 * where the voice row passes 1.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

class OutTextResendListener implements View.OnClickListener {
    final ChatOutTextView owner;
    final ViewMessageLine line;

    OutTextResendListener(ChatOutTextView owner, ViewMessageLine line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        owner.actionListener.onLineLongClick(line, 0);
    }
}
