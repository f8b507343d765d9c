/*
 * On confirmation, hands the content of the activity's chatMessage to finishWithResult.
 */
package com.mivira.skysay.ui.activity.chat.view;

import com.mivira.skysay.ui.widget.dialog.ConfirmCallback;
import com.mivira.spi.messaging.message.content.MessageContent;

/**
 * 确认转发后，把要转发的消息内容交给页面处理。
 */
class RelayContentCallback implements ConfirmCallback {
    final RelayTargetsActivity activity;

    RelayContentCallback(RelayTargetsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Only the content is passed on, not the whole message.
        MessageContent content = activity.chatMessage.getContent();
        activity.finishWithResult(content);
    }
}
