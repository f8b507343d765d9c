/*
 * Base for helpers that act on one kind of conversation target. A subclass fixes the target type
 * at construction, and removeConversation and updateLastMessage pair that type with a chat name to
 * address the ConversationManager. request and isRequestSuccessful send Request objects
 * synchronously over the Requester, turning a RequestingException into a logged null result.
 */
package com.mivira.appservice.util;

import com.mivira.appservice.conversation.Conversation;
import com.mivira.appservice.conversation.ConversationManager;
import com.mivira.appservice.conversation.ConversationMessage;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.spi.requesting.Request;
import com.mivira.spi.requesting.Requester;
import com.mivira.spi.requesting.RequestingException;
import com.mivira.spi.requesting.Response;
import com.mivira.spi.util.Preconditions;

import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ConversationSupport {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConversationSupport.class);

    private Requester requestChannel;
    private ConversationManager conversationManager;
    private ConversationTarget.Type targetType;

    protected ConversationSupport(Requester requestChannel, ConversationManager conversationManager, ConversationTarget.Type targetType) {
        Preconditions.checkNotNull(requestChannel, "requestChannel");
        Preconditions.checkNotNull(conversationManager, "conversationManager");
        Preconditions.checkNotNull(targetType, "targetType");

        this.requestChannel = requestChannel;
        this.conversationManager = conversationManager;
        this.targetType = targetType;
    }

    public void removeConversation(String chatName) {
        ConversationTarget target = new ConversationTarget(targetType, chatName);
        conversationManager.removeConversation(target);
    }

    public void updateLastMessage(String chatName, String content) {
        ConversationTarget target = new ConversationTarget(targetType, chatName);
        // dispatchMessage is called with a null message here only to obtain the target's
        // Conversation.
        Conversation conversation = conversationManager.dispatchMessage(target, null);
        // The stored last message is stamped with the current time, and the conversation is then
        // marked inactive.
        ConversationMessage value = new ConversationMessage(content, new Date());
        conversation.setLastMessage(value);
        conversation.inactive();
    }

    @SuppressWarnings("unchecked")
    protected <T> T request(Request request) {
        Response response;
        try {
            response = requestChannel.sendRequest(request);
        } catch (RequestingException e) {
            LOGGER.error(String.format("request fail, requestType:%s",
                    request.getRequestType()), e);
            response = null;
        }
        // The unchecked cast takes effect only where the caller assigns the result, so a wrong T
        // surfaces there as ClassCastException; a failed send returns null.
        return (T) response;
    }

    protected boolean isRequestSuccessful(Request request) {
        Response response = request(request);
        // Returns false both for a failed send and for a response whose isSuccess is false.
        return (response != null) && (response.isSuccess());
    }
}
