/*
 * Models a chat message: the constructor fixes the base message type to CHAT, and the message
 * holds a replaceable content object plus three separate flags for group, system and delivered
 * state. Content is set through the ContentCarrier interface, and getDescription prefers the
 * content's own description.
 */
package com.mivira.spi.messaging.message;

import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.InstantMessage.Type;
import com.mivira.spi.messaging.message.content.ContentCarrier;
import com.mivira.spi.messaging.message.content.MessageContent;

/**
 * 聊天消息。
 */
public final class ChatMessage extends InstantMessage implements ContentCarrier {
    /**
     * Pins the serialized form so that changes to the class do not alter the version identifier.
     */
    private static final long serialVersionUID = 3585287045133504670L;

    /**
     * 消息内容。
     */
    private MessageContent content;
    /**
     * 是否是群消息。
     */
    private boolean isGroupMessage;

    /**
     * 是否是系统消息
     */
    private boolean isSystemMessage;

    /**
     * 标记该条消息是否传送给对方。
     */
    private boolean isSend;

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        this.isSend = send;
    }

    /**
     * 默认构造方法。
     */
    public ChatMessage() {
        super(InstantMessage.Type.CHAT);
    }

    public MessageContent getContent() {
        return content;
    }

    @Override
    public void setContent(MessageContent content) {
        this.content = content;
    }

    public boolean isGroupMessage() {
        return isGroupMessage;
    }

    public void setGroupMessage(boolean groupMessage) {
        isGroupMessage = groupMessage;
    }

    @Override
    public String getDescription() {
        // With a TextContent whose body is "hi", the result is "hi"; with no content set it falls
        // back to InstantMessage.
        return (content != null) ? content.getDescription() : super.getDescription();
    }

    public boolean isSystemMessage() {
        return isSystemMessage;
    }

    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }

}
