package com.mivira.spi.messaging.message.content;

/**
 * 消息内容载体。
 */
public interface ContentCarrier {

    /**
     * 设置内容。
     *
     * @param content 内容对象。
     */
    void setContent(MessageContent content);

}
