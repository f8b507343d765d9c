/*
 * Handles taps in the two-entry list for a type 1 line that is neither incoming nor sent. Position
 * 0 opens the line menu with code 1, matching the record type, and position 1 passes the line
 * click on.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.content.DialogInterface;

import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;

class TwoActionListener implements DialogInterface.OnClickListener {

    final MessageActionDialog actionDialog;
    final MessageLineListener listener;
    final ViewMessageLine line;

    TwoActionListener(MessageActionDialog actionDialog, MessageLineListener listener, ViewMessageLine line) {
        this.actionDialog = actionDialog;
        this.listener = listener;
        this.line = line;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Entry 1 of action_list sits at position 0 in this list.
                listener.onLineMenuClick(line, 1);
                break;
            case 1:
                listener.onLineClick(line);
                break;
        }
    }
}
