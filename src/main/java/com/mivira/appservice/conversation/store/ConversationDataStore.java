/*
 * Store of conversation records that, beyond the base Store operations, can list every stored
 * conversation.
 */
package com.mivira.appservice.conversation.store;

import com.mivira.appservice.entity.ConversationData;
import com.mivira.spi.util.Store;

import java.util.List;

public interface ConversationDataStore extends Store<ConversationData> {

    List<ConversationData> getAll();
}
