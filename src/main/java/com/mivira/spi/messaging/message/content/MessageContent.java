/*
 * Base for message payloads: each subclass fixes its ContentKind at construction, supplies a text
 * description for display, and takes part in double dispatch by calling the matching visit method
 * on a ContentVisitor. The kind is final, while the contentType string stays mutable and unset
 * unless a subclass or caller sets it.
 */
package com.mivira.spi.messaging.message.content;

import java.io.Serializable;

/**
 * 消息内容。
 */
public abstract class MessageContent implements Serializable {
    private static final long serialVersionUID = -1989787099689398170L;

    /**
     * 内容类型。
     */
    private String contentType;
    /**
     * 内容类型。
     */
    private final MessageContent.ContentKind contentKind;

    /**
     * 构造方法，创建一个消息内容对象。
     *
     * @param contentKind 内容类型。
     */
    protected MessageContent(MessageContent.ContentKind contentKind) {
        // Final, so a content object's kind never changes after construction.
        this.contentKind = contentKind;
    }

    public MessageContent.ContentKind getContentKind() {
        return contentKind;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * A free-form string kept separately from contentKind; TextContent sets it to text/plain in
     * its constructor.
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 返回消息内容的描述。
     *
     * @return 消息的描述。
     */
    public abstract String getDescription();

    /**
     * 接受来自访问者对象的访问。
     *
     * @param visitor 内容访问者对象。
     */
    public abstract void accept(ContentVisitor visitor);

    /**
     * 消息内容类型。
     */
    public enum ContentKind {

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
}
