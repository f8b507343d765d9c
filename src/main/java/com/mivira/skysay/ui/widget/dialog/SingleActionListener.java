/*
 * Handles the one-entry list for an incoming or sent type 1 line. Since only one entry exists, any
 * tapped position passes the line click on to the listener.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.content.DialogInterface;

import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;

class SingleActionListener implements DialogInterface.OnClickListener {

    final MessageActionDialog actionDialog;
    final MessageLineListener listener;
    final ViewMessageLine line;

    SingleActionListener(MessageActionDialog actionDialog, MessageLineListener listener, ViewMessageLine line) {
        this.actionDialog = actionDialog;
        this.listener = listener;
        this.line = line;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is ignored, because the list has a single item.
        listener.onLineClick(line);
    }
}
