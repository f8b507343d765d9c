package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.widget.dialog.MessageActionDialog;

class OutRecordLongClickListener implements View.OnLongClickListener {
    final ChatOutRecordView owner;

    final ViewMessageLine line;

    OutRecordLongClickListener(ChatOutRecordView owner, ViewMessageLine line) {
        this.owner = owner;
        this.line = line;
    }

    @Override
    public boolean onLongClick(View v) {
        // The dialog is kept in owner.menu. The value 1 is the same one the resend listener passes
        // for this row.
        owner.menu = new MessageActionDialog(owner.mActivity, line, owner.actionListener, 1);
        // Returning true consumes the long press, so releasing does not also start playback.
        return true;
    }
}
