/*
 * Handles a tap on an outgoing voice row's error icon by passing the line and 1 to the action
 * listener's onLineLongClick.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

class OutRecordResendListener implements View.OnClickListener {
    final ChatOutRecordView owner;

    final ViewMessageLine line;

    OutRecordResendListener(ChatOutRecordView owner, ViewMessageLine line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        // 重发
        owner.actionListener.onLineLongClick(line, 1);
    }
}
