/*
 * Periodic pass over the activity's pending resends, keyed by string. Each line is given up after
 * timeoutMedium, measured from the message's own time, or else resent once it is older than 2000
 * ms. A timed-out line is removed from the map, the conversation and the adapter, then reported
 * through sendResult with -1. A successful resend removes it from the map and marks its line sent.
 */
package com.mivira.skysay.ui.activity.chat;

import android.text.TextUtils;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.ui.activity.chat.view.ResendMessageLine;
import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.spi.messaging.MessagingException;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.messaging.message.content.MessageContent;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

/**
 * 消息重新发送任务
 */
class ResendCheckTask implements Runnable {
    final ChatActivityMessage activity;

    ResendCheckTask(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Rescheduling comes first, so the pass repeats every timeoutShort even when the body
        // below throws, until the task is removed from delayHandler.
        this.activity.delayHandler.postDelayed(this, AppConfig.timeoutShort);
        Iterator<String>iterator = this.activity.resendLines.keySet().iterator();

        // An exception outside the per-line send, such as a missing map entry, ends this pass
        // early; the next scheduled pass starts again from the first key.
        try {
            while (iterator.hasNext()) {
                String key = iterator.next();
                ResendMessageLine resendMessageLine = this.activity.resendLines.get(key);

                ViewMessageLine viewMessageLine = resendMessageLine.getViewMessageLine();
                ChatMessage chatMessage = (ChatMessage) viewMessageLine.getMessage();
                long time = chatMessage.getTime().getTime();

                // The timeout is tested first, so a line past timeoutMedium is reported as failed
                // rather than sent again.
                if ((Calendar.getInstance().getTime().getTime() - time) > AppConfig.timeoutMedium) {
                    this.activity.resendLines.remove(key);

                    // 处理重发超时情况
                    MessageContent content = chatMessage.getContent();

                    // For an image, the resource is reset to its own local copy (sending left only
                    // the remote name) before the failed message is reported.
                    if (content instanceof ImageContent) {
                        ImageContent imageContent = (ImageContent) content;
                        File own = this.activity.chatManager.getLocalFile(imageContent.getResource().split(";")[0]);
                        imageContent.setResource(own != null ? own.getPath() : imageContent.getResource());
                        chatMessage.setContent(imageContent);
                    }

                    this.activity.conversation.removeMessage(viewMessageLine.getMessage().getId());
                    this.activity.chatAdapter.removeLine(viewMessageLine);

                    this.activity.sendResult(chatMessage, -1);
                    continue;
                }

                // A line older than 2000 ms but not yet timed out is resent on every pass. This
                // task removes lines from the map on timeout or once a resend succeeds.
                if ((Calendar.getInstance().getTime().getTime() - time ) > 2000) {
                    try {
                        // Only a non-empty message id counts as success. An empty id leaves the
                        // line for the next pass, and an exception is printed without stopping the
                        // remaining lines.
                        String messageId = this.activity.conversation.sendMessage(chatMessage, false);
                        if (!TextUtils.isEmpty(messageId)) {
                            this.activity.resendLines.remove(key);
                            ViewMessageLine sentLine = resendMessageLine.getViewMessageLine();
                            sentLine.setSend(false);
                            this.activity.chatAdapter.markSent(sentLine);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
