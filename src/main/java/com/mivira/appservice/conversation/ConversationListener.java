package com.mivira.appservice.conversation;

import com.mivira.spi.messaging.InstantMessage;

/**
 * Told by ConversationManager when a message lands in a conversation and when a conversation is
 * removed.
 */
public interface ConversationListener {
    void onMessageReceived(Conversation conversation, InstantMessage message);

    void onConversationChanged(Conversation conversation);
}
