/*
 * Plain-text content of kind TEXT whose contentType starts as text/plain; the body doubles as the
 * description, so ChatMessage shows the raw text.
 */
package com.mivira.spi.messaging.message.content;

/**
 * 文本内容。
 */
public class TextContent extends MessageContent {

    /**
     * 文本消息的内容。
     */
    private String body;

    /**
     * 构造方法，创建一个文本消息内容对象。
     *
     * @param body 文本消息内容。
     */
    public TextContent(String body) {
        super(MessageContent.ContentKind.TEXT);
        this.body = body;
        this.setContentType("text/plain");
    }

    @Override
    public String getDescription() {
        // Returns null when the body is null.
        return body;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        visitor.visitText(this);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

}
