package com.mivira.appservice.conversation;

import java.io.Serializable;
import java.util.Date;

/**
 * A conversation's summary line (last message or draft) and its time.
 */
public final class ConversationMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String content;
    private final Date time;

    public ConversationMessage(String content, Date time) {
        this.content = content;
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public Date getTime() {
        return time;
    }
}
