package com.mivira.spi.messaging.message.content;

/**
 * 消息内容访问者对象。
 */
public abstract class ContentVisitor {

    /**
     * 分派方法，接收一个消息内容对象，然后调用该对象的<code>accept()</code>方法。
     *
     * @param content 内容对象。
     */
    public void dispatch(MessageContent content) {
        // Double dispatch: the content calls the visit method for its own class. A null content
        // throws NullPointerException.
        content.accept(this);
    }

    /**
     * 访问文本消息内容。
     *
     * @param text 文本消息内容。
     */
    protected abstract void visitText(TextContent text);

    /**
     * 访问图片消息内容。
     *
     * @param image 图片消息内容。
     */
    protected abstract void visitImage(ImageContent image);

    /**
     * 访问语音消息内容。
     *
     * @param audio 语音消息内容。
     */
    protected abstract void visitAudio(AudioContent audio);

    /**
     * 访问图文混排消息。
     *
     * @param article 图文混排消息。
     */
    protected abstract void visitArticle(ArticleContent article);

}
