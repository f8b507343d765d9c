/*
 * Shows a notification message as one line of centered text in a chat row, whatever its direction.
 * It hides both the incoming and outgoing layouts, shows the apply layout, and fills it with the
 * text from describe, which subclasses override to build their own wording.
 */
package com.mivira.skysay.utils.message;

import android.view.View;

import com.mivira.skysay.ui.activity.chat.ChatAdapter.ChatViewHolder;
import com.mivira.spi.messaging.message.NotificationMessage;

/**
 * 通知消息渲染器。
 *
 *
 * @param <M> 消息类型
 */
public class NotificationRenderer<M extends NotificationMessage> implements MessageRenderer<M> {

    @Override
    public void render(View messageContainer, M message, boolean coming) {
        showText(messageContainer, describe(message));
    }

    private void showText(View messageContainer, String text) {
        // The container's tag must hold the ChatViewHolder that the chat adapter set. A tag of
        // another type fails the cast with ClassCastException.
        ChatViewHolder viewHolder = (ChatViewHolder) messageContainer.getTag();

        viewHolder.inLayout.setVisibility(View.GONE);
        viewHolder.outLayout.setVisibility(View.GONE);
        viewHolder.applyLayout.setVisibility(View.VISIBLE);

        viewHolder.applyView.setText(text);
    }

    /**
     * 描述消息格式。
     *
     * @param message 消息
     * @return 消息描述
     */
    protected String describe(M message) {
        // By default the text is the message's own description.
        return message.getDescription();
    }
}
