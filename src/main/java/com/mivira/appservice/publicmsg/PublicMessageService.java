/*
 * Fills the local store with the public account and service account feeds when the module
 * initializes. initialize fetches both article lists and sets the service summary from the last
 * service article. It then builds an intro text message plus one message per article, replaces the
 * stored messages of both targets in one call, and finally replaces the public summary. All date
 * parsing shares one format field.
 */
package com.mivira.appservice.publicmsg;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.conversation.ConversationMessage;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.ArticleEntity;
import com.mivira.appservice.entity.ConversationData;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.appservice.publicmsg.data.RemoteArticleSource;
import com.mivira.appservice.publicmsg.source.ArticleSource;
import com.mivira.appservice.publicmsg.source.ConversationStore;
import com.mivira.appservice.publicmsg.source.MessageStoreRepository;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.messaging.message.content.ArticleContent;
import com.mivira.spi.messaging.message.content.TextContent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class PublicMessageService extends AbstractAppModule {

    private ArticleSource articleSource = new RemoteArticleSource();
    
    /**
     * Intro message stored ahead of the public articles; it is saved even when no public article
     * was fetched.
     */
    private String introText="精彩航程，欢乐体验！\n蓝湾邮轮吃喝玩乐全攻略哪里找？\n"+
    		"打开“今日活动”，探秘“设施服务”，全在里面啦，赶快开启快乐旅程吧！\n"+
    		"再告诉你个小秘密：拨打5555，蓝湾礼宾24小时都在线哈";

    
    public MessageStoreRepository messageStore;
    private ConversationStore conversationStore;


    /**
     * Push dates must match this pattern. toArticleMessage lets a ParseException escape and aborts
     * initialize, while parsePushDate and notifyConversation fall back to the current time.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PublicMessageService(MessageStoreRepository messageStore, ConversationStore conversationStore) {
        this.messageStore = messageStore;
        this.conversationStore = conversationStore;
    }

    @Override
    public void initialize(AppContext context) throws Exception {
        try {
            List<ArticleEntity> articles = articleSource.fetchPublicArticles(context);
            List<ArticleEntity> serviceArticles = articleSource.fetchServiceArticles(context);
            List<MessageStoreEntry> messages = new ArrayList<>();
            ConversationTarget target = new ConversationTarget(ConversationTarget.Type.SYSTEM, "public_account@service.example");
            ConversationTarget serviceTarget= new ConversationTarget(ConversationTarget.Type.SYSTEM, "service_account@service.example");
            
            String content = null;
            Date lastPushDate=null;

            //处理服务号消息推送
            notifyConversation(serviceTarget, serviceArticles);

            //处理公众号消息
            if (articles.size() < 1){
            	// With no public articles, the intro and the public summary are both dated now.
            	lastPushDate = Calendar.getInstance().getTime();  
            }else {
            	lastPushDate = parsePushDate(articles.get(0).getPushDate());
            }

            //textContent
            ChatMessage textMessage = toTextMessage(target, lastPushDate);
            // The intro is added first, and its description remains the summary text only when no
            // article follows.
            messages.add(MessageStoreEntry.newInstanceFor(target, textMessage, true));
            content=textMessage.getDescription();

            //contentArticle
            for (ArticleEntity article : articles){            		
            	// Each article overwrites content and lastPushDate, so the public summary ends up
            	// showing the last article in the list.
            	ChatMessage msgContent = toArticleMessage(article, target);
            	content = msgContent.getDescription();
            	lastPushDate = msgContent.getTime();
            	messages.add(MessageStoreEntry.newInstanceFor(target, msgContent, true));    
            }

            // Service articles are stored under the service target and do not touch the public
            // summary built below.
            for (ArticleEntity article : serviceArticles){          		    
            	messages.add(MessageStoreEntry.newInstanceFor(serviceTarget, toArticleMessage(article,serviceTarget), true));         
            }

            // The DAO deletes the rows of both targets, then inserts every entry, service
            // ones included.
            messageStore.replaceAll(messages);
            // Public summary built from the text and time left by the loops above, with the same
            // null and 0 arguments as notifyConversation.
            ConversationData conversationData = new ConversationData(
                    target,
                    new ConversationMessage(content, lastPushDate),
                    null,
                    0
            );

            // Both store calls report failure by returning false. That result is not checked, so a
            // failed write does not stop initialize, and only thrown exceptions reach the
            // AppException.
            conversationStore.replaceConversation(conversationData);
        } catch (Exception e) {
            // Any exception, including a ParseException from an article date, is reported as
            // MessageCode.E1012 with its cause.
            throw new AppException(MessageCode.E1012, e);
        }

    }    
    
    

	/**
	 * Copies the article fields into an ArticleContent inside a system ChatMessage that is
	 * addressed to the target's identity and timed by the push date.
	 */
	private ChatMessage toArticleMessage(ArticleEntity article, ConversationTarget target) throws ParseException {
        ChatMessage data = new ChatMessage();
        data.setSystemMessage(true);
        ArticleContent content = new ArticleContent();
        content.setArticleUrl(article.getArticleUrl());
        content.setTitle(article.getTitle());
        content.setContent(article.getContent());
        content.setArticleId(article.getArticleId());
        content.setArticleImg(article.getArticleImg());
        content.setPushId(article.getPushId());
        data.setPeer(target.getIdentity());
        data.setContent(content);
        data.setTime(dateFormat.parse(article.getPushDate()));
        return data;
    }

    /**
     * Returns the push date minus one hour so the intro sorts before that article; for example,
     * 10:30:00 becomes 09:30:00. On a parse failure it prints the stack trace and returns now,
     * because the calendar starts at the current time.
     */
    private Date parsePushDate(String pushDate) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(dateFormat.parse(pushDate));
            calendar.add(Calendar.HOUR, -1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTime();
    }
    
    private ChatMessage toTextMessage(ConversationTarget target,Date pushDate){
        TextContent textContent = new TextContent(introText);
        ChatMessage msg = new ChatMessage();
        msg.setSystemMessage(true);        
        msg.setPeer(target.getIdentity());
        msg.setContent(textContent);
        msg.setTime(pushDate);
        return msg;
    }

    /**
     * Does nothing for an empty list. Otherwise the service summary becomes "[资讯]" plus the last
     * article's title, dated by its push date, or by now when that date fails to parse.
     */
    private void notifyConversation(ConversationTarget target, List<ArticleEntity> articles) {
        if (!articles.isEmpty()) {
            ArticleEntity pushContent = articles.get(articles.size() - 1);
            Date lastMessageTime;
            try {
                lastMessageTime = dateFormat.parse(pushContent.getPushDate());
            } catch (ParseException e) {
                lastMessageTime = Calendar.getInstance().getTime();
            }

            ConversationData conversation = new ConversationData(
                    target,
                    new ConversationMessage("[资讯]" + pushContent.getTitle(), lastMessageTime),
                    null,
                    0
            );

            conversationStore.replaceConversation(conversation);
        }
    }
    
}
