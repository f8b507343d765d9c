/*
 * Builds system-assistant ChatMessage objects: a welcome text message and an article message, both
 * flagged as system messages and addressed to the peer's identity. One static formatter with the
 * pattern yyyy-MM-dd HH:mm:ss serves both the one-hour shift helper and the article builder, so
 * article push dates must use that pattern.
 */
package com.mivira.skysay.utils;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.ArticleEntity;
import com.mivira.skysay.R;
import com.mivira.skysay.base.BaseApp;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ArticleContent;
import com.mivira.spi.messaging.message.content.TextContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 系统助手：根据参数构造系统助手的消息对象
 */
public class ChatMessageHelper{
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Moves a parsed time back one hour; 00:20:00 on some day becomes 23:20:00 of the previous
     * day, because Calendar.add rolls the date too.
     */
    public static Date parseDateMinusOneHour(String dateString) {
        Date parsedDate = null;
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(dateString));
            calendar.add(Calendar.HOUR, -1);
            parsedDate = calendar.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the calendar still holds the current time from getInstance, so
            // the result is now and is not shifted.
            parsedDate = calendar.getTime();
        }
        return parsedDate;
    }

    public static ChatMessage createWelcomeMessage(ConversationTarget peerInfo,Date time) {
        //欢迎信息
        TextContent welcome = new TextContent(BaseApp.getInstance().getApplicationContext().getString(R.string.welcomeMsg));
        ChatMessage welcomeMsg = new ChatMessage();
        welcomeMsg.setSystemMessage(true);//说明是系统助手发送来的消息
        welcomeMsg.setPeer(peerInfo.getIdentity());
        welcomeMsg.setContent(welcome);
        welcomeMsg.setTime(time);
        return welcomeMsg;
    }

    public static ChatMessage createArticleMessage(ArticleEntity articleEntity, ConversationTarget peerInfo) throws ParseException {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setSystemMessage(true);

        ArticleContent content = new ArticleContent();
        content.setArticleUrl(articleEntity.getArticleUrl());
        content.setTitle(articleEntity.getTitle());
        content.setContent(articleEntity.getContent());
        content.setArticleId(articleEntity.getArticleId());
        content.setArticleImg(articleEntity.getArticleImg());
        content.setPushId(articleEntity.getPushId());
        chatMessage.setPeer(peerInfo.getIdentity());
        chatMessage.setContent(content);

        // The push date is parsed last, so a bad date throws ParseException after the content is
        // built and no message is returned.
        Date date = dateFormat.parse(articleEntity.getPushDate());
        chatMessage.setTime(date);
        return chatMessage;
    }
}
