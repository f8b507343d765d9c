/*
 * Handles per-line Messages whose obj is the ViewMessageLine. Each message first goes to
 * onLineClick, and then what selects a resend of text (0), audio (1) or image (2) through the
 * activity's send methods. A resource's local path is the part before the first ";". That path is
 * tried directly and, if it is absent, through chatManager.getLocalFile. Other what values only
 * reach onLineClick.
 */
package com.mivira.skysay.ui.activity.chat;

import android.os.Handler;
import android.os.Message;

import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.AudioContent;
import com.mivira.spi.messaging.message.content.ImageContent;
import com.mivira.spi.messaging.message.content.TextContent;

import java.io.File;

/**
 * 消息处理器
 */
class MessageHandler extends Handler {
    final ChatActivityMessage activity;

    MessageHandler(ChatActivityMessage activity) {
        this.activity = activity;
    }

    @Override
    public void dispatchMessage(Message msg) {
        // msg.obj must be a ViewMessageLine whose message is a ChatMessage with the content type
        // that what names; otherwise the casts throw.
        ViewMessageLine line = (ViewMessageLine) msg.obj;
        activity.onLineClick(line);

        switch (msg.what) {
            case 0:
                TextContent textContent = (TextContent) ((ChatMessage) line.getMessage()).getContent();
                activity.sendText(textContent.getBody());
                break;
            case 1:
                AudioContent audioContent = (AudioContent) ((ChatMessage) line.getMessage()).getContent();
                // Example: a resource "rec.amr;remote" gives the local path "rec.amr". The
                // duration is narrowed to int for sendAudio.
                String recordFilePath = audioContent.getResource().split(";")[0];

                File recordFile = new File(recordFilePath);
                if (recordFile.exists()) {
                    activity.sendAudio(recordFilePath, (int) audioContent.getDuration());
                } else {
                    // If the file is missing locally, it is fetched. The audio is resent only when
                    // getLocalFile returns a file; otherwise nothing is sent.
                    File recordFile1 = activity.chatManager.getLocalFile(recordFilePath);

                    if (recordFile1 != null) {
                        activity.sendAudio(recordFile1.getPath(), (int) audioContent.getDuration());
                    }
                }
                break;
            case 2:
                try {
                    ImageContent imageContent = (ImageContent) ((ChatMessage) line.getMessage()).getContent();
                    // More than one ";"-separated part, as in "a.jpg;b", makes the image shown
                    // instead of resent; a single part is resent as a non-original image. Any
                    // exception in this case is printed and the click has no further effect.
                    if (imageContent.getResource().split(";").length > 1) {
                        activity.showImage(imageContent);
                    } else {
                        String filePath = imageContent.getResource().split(";")[0];
                        File file = new File(filePath);

                        if (file.exists()) {
                            activity.sendImage(file, false);
                        } else {
                            file = activity.chatManager.getLocalFile(filePath);

                            if (file != null) {
                                activity.sendImage(file, false);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
