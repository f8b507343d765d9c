/*
 * Registered as the renderer for chat messages, but both its incoming and outgoing methods leave
 * the container view untouched.
 */
package com.mivira.skysay.utils.message;

import android.view.View;

import com.mivira.spi.messaging.message.ChatMessage;

/**
 * 聊天消息渲染器。
 *
 */
public class ChatMessageRenderer extends AbstractMessageRenderer<ChatMessage> {

    @Override
    protected void renderComing(View containerView, ChatMessage message) {
    }

    @Override
    protected void renderLeaving(View containerView, ChatMessage message) {
    }
}
