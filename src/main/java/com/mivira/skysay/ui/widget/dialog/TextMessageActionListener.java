/*
 * Handles taps in the three-entry list for an incoming or sent text message: copy its body, pass
 * the line click on, or start relaying. Positions match entries 0, 2 and 4 of action_list in
 * showActions.
 */
package com.mivira.skysay.ui.widget.dialog;

import android.content.ClipData;
import android.content.DialogInterface;
import android.os.Build;

import com.mivira.skysay.listener.MessageLineListener;
import com.mivira.skysay.ui.activity.chat.view.RelayTargetsActivity;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.TextContent;

class TextMessageActionListener implements DialogInterface.OnClickListener {

    final MessageActionDialog actionDialog;
    final ChatMessage message;
    final MessageLineListener listener;
    final ViewMessageLine line;

    TextMessageActionListener(MessageActionDialog actionDialog, ChatMessage message, MessageLineListener listener, ViewMessageLine line) {
        this.actionDialog = actionDialog;
        this.message = message;
        this.listener = listener;
        this.line = line;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // Copying needs platform level above 11 and assumes the content is a TextContent; on
            // older platforms the tap does nothing.
            case 0:
                // 复制
                if (Build.VERSION.SDK_INT > 11)
                    actionDialog.clipboard.setPrimaryClip(ClipData.newPlainText(null, ((TextContent) message.getContent()).getBody()));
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
