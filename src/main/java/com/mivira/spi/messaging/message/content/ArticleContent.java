/*
 * Message content for a pushed article, holding its id, image, link, title, body text and push id.
 * It registers as the ARTICLE kind with MessageContent, and as a visitor target it hands itself to
 * ContentVisitor.visitArticle.
 */
package com.mivira.spi.messaging.message.content;

/**
 * 图文混排内容（公众号/服务号推送的文章）。
 */
public class ArticleContent extends MessageContent {

    private String articleId;
    private String articleImg;
    private String articleUrl;
    private String title;
    private String content;
    private int pushId;

    public ArticleContent() {
        super(MessageContent.ContentKind.ARTICLE);
    }

    @Override
    public String getDescription() {
        // Example: the title "Weekly" gives "[资讯]Weekly"; with no title set, string concatenation
        // gives "[资讯]null".
        return "[资讯]" + title;
    }

    @Override
    public void accept(ContentVisitor visitor) {
        // Double dispatch lets a visitor handle this type without instanceof checks.
        visitor.visitArticle(this);
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public void setArticleImg(String articleImg) {
        this.articleImg = articleImg;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public void setArticleUrl(String articleUrl) {
        this.articleUrl = articleUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }
}
