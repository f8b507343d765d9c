/*
 * Handles taps in the three-entry list for a type 2 line that is neither incoming nor sent.
 * Position 0 opens the line menu with code 2, position 1 passes the line click on, and position 2
 * starts relaying.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.content.DialogInterface;

import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.view.RelayTargetsActivity;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.spi.messaging.message.ChatMessage;

class ThreeActionListener implements DialogInterface.OnClickListener {

    final MessageActionDialog actionDialog;
    final MessageLineListener listener;
    final ViewMessageLine line;

    ThreeActionListener(MessageActionDialog actionDialog, MessageLineListener listener, ViewMessageLine line) {
        this.actionDialog = actionDialog;
        this.listener = listener;
        this.line = line;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Code 2 matches recordType 2 for this list.
                listener.onLineMenuClick(line, 2);
                break;
            case 1:
                listener.onLineClick(line);
                break;
            case 2:
                //转发
                RelayTargetsActivity.startRelay(actionDialog.mActivity, (ChatMessage) line.getMessage());
                break;
        }
    }

}
