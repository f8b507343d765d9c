/*
 * Repository of conversation summaries whose replaceConversation overwrites a summary by id and
 * reports success as a boolean.
 */
package com.mivira.appservice.publicmsg.source;

import com.mivira.appservice.entity.ConversationData;
import com.mivira.appservice.storage.Repository;

public interface ConversationStore extends Repository<ConversationData, String> {

    boolean replaceConversation(ConversationData conversation);

}
