/*
 * Store of message entries that adds per-conversation paging by maximum id and limit, marking one
 * entry read, and deleting by id or by whole conversation.
 */
package com.mivira.appservice.conversation.store;

import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.spi.util.Store;

import java.util.List;

public interface MessageStore extends Store<MessageStoreEntry> {

    List<MessageStoreEntry> getLastMessages(ConversationTarget target, long maxId, int limit);

    void markRead(long id);

    void deleteByTarget(ConversationTarget target);

    void removeById(long id);

}
