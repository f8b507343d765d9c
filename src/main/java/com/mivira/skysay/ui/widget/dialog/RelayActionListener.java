/*
 * Handles taps in the two-entry list for an incoming or sent type 2 line. Position 0, entry 2 of
 * action_list, passes the line click on; position 1, entry 4, starts relaying from the dialog's
 * activity.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.content.DialogInterface;

import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.view.RelayTargetsActivity;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.spi.messaging.message.ChatMessage;

class RelayActionListener implements DialogInterface.OnClickListener {

    final MessageActionDialog actionDialog;
    final MessageLineListener listener;
    final ViewMessageLine line;

    RelayActionListener(MessageActionDialog actionDialog, MessageLineListener listener, ViewMessageLine line) {
        this.actionDialog = actionDialog;
        this.listener = listener;
        this.line = line;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                listener.onLineClick(line);
                break;
            case 1:
                //转发
                RelayTargetsActivity.startRelay(actionDialog.mActivity, (ChatMessage) line.getMessage());
                break;
        }
    }

}
