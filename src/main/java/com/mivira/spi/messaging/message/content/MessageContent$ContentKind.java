package com.mivira.spi.messaging.message.content;

/**
 * 消息内容类型。
 */
public enum MessageContent$ContentKind {

    /**
     * IOS Push Notification
     */
    IOSWAKE,
    /**
     * 文本内容。
     */
    TEXT,
    /**
     * 图片内容。
     */
    IMAGE,
    /**
     * 语音内容。
     */
    AUDIO,
    /**
     * 图文混排。
     */
    ARTICLE,
    /**
     * 会议安排
     */
    SCHEDULE

}
