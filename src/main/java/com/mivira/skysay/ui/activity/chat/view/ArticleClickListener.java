/*
 * Handles a tap on an incoming article row by opening the article page for that message's peer,
 * using the URL and push id held in the article content.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.View;

import com.mivira.skysay.ui.activity.chat.ServiceContentActivity;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ArticleContent;

class ArticleClickListener implements View.OnClickListener {

    final ArticleInView outer;
    final ChatMessage message;
    final ArticleContent content;

    ArticleClickListener(ArticleInView outer, ChatMessage message, ArticleContent content) {
        this.outer = outer;
        this.message = message;
        this.content = content;
    }

    /**
     * The context comes from the owning ArticleInView at tap time, while the peer, URL and push id
     * come from the message and content captured when the row was bound.
     */
    @Override
    public void onClick(View v) {
        ServiceContentActivity.start(outer.context, message.getPeer(), content.getArticleUrl(), content.getPushId());
    }
}
