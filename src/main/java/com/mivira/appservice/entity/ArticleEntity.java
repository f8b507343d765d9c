/*
 * Read-only record of one pushed article: id, image, link, text, push date string, numeric push id
 * and title, with getters only.
 */
package com.mivira.appservice.entity;

/**
 * 文章: an entry of the public push info list. pushDate is "yyyy-MM-dd HH:mm:ss".
 */
public class ArticleEntity {
    private String articleId;
    private String articleImg;
    private String articleUrl;
    private String content;
    private String pushDate;
    private int pushId;
    private String title;

    public String getArticleId() {
        return articleId;
    }

    public String getArticleImg() {
        return articleImg;
    }

    public String getArticleUrl() {
        return articleUrl;
    }

    public String getContent() {
        return content;
    }

    /**
     * A plain string in the stated pattern; no parsing happens here.
     */
    public String getPushDate() {
        return pushDate;
    }

    public int getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }
}
