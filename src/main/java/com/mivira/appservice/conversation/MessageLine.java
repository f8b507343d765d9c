package com.mivira.appservice.conversation;

import com.mivira.spi.messaging.InstantMessage;

import java.io.Serializable;

/**
 * One stored line of a conversation: the message and whether it came from the peer.
 */
public class MessageLine implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean coming;
    private final InstantMessage message;

    public MessageLine(boolean coming, InstantMessage message) {
        this.coming = coming;
        this.message = message;
    }

    public InstantMessage getMessage() {
        return message;
    }

    public boolean isComing() {
        return coming;
    }
}
