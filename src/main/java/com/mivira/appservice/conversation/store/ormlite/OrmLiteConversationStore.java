/*
 * Persists conversation records through an ORMLite DAO keyed by a string id. The add, update and
 * remove methods wrap the matching DAO calls, and the handleAdd, handleUpdate and handleRemove
 * overrides forward to them; getAll reads the whole table. DAO failures are logged and rethrown as
 * a RuntimeException by logError.
 */
package com.mivira.appservice.conversation.store.ormlite;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.mivira.appservice.conversation.store.ConversationDataStore;
import com.mivira.appservice.entity.ConversationData;
import com.mivira.spi.util.AbstractStore;
import com.mivira.spi.util.Preconditions;

import java.util.Collections;
import java.util.List;

public class OrmLiteConversationStore extends AbstractStore<ConversationData> implements ConversationDataStore {

    private final Dao<ConversationData, String> dao;

    public OrmLiteConversationStore(Dao<ConversationData, String> dao) {
        Preconditions.checkNotNull(dao, "dao");
        this.dao = dao;
    }

    protected void add(ConversationData conversationData) {
        assert conversationData != null;
        try {
            dao.create(conversationData);
        } catch (Exception e) {
            logError(e, conversationData, "add conversation fail.");
        }
    }

    protected void update(ConversationData conversationData) {
        assert conversationData != null;
        try {
            dao.update(conversationData);
        } catch (Exception e) {
            logError(e, conversationData, "update conversation fail.");
        }
    }

    protected void remove(ConversationData conversationData) {
        assert conversationData != null;
        try {
            // The DAO's key type is String, so the entity id is converted with toString before the
            // delete.
            dao.deleteById(conversationData.getId().toString());
        } catch (Exception e) {
            logError(e, conversationData, "remove conversation fail.");
        }
    }

    @Override
    public List<ConversationData> getAll() {
        List<ConversationData> result;
        try {
            result = dao.queryForAll();
        } catch (Exception e) {
            logError(e, null, "get all conversation fail.");
            result = Collections.emptyList();
        }
        return result;
    }

    /**
     * Logs the message together with the entity's string form, then throws, so callers of add,
     * update, remove and getAll see the failure as an unchecked exception; getAll passes null,
     * which prints as null.
     */
    private void logError(Exception e, ConversationData originalData, String message) {
        Log.e(getClass().getName(), String.format("%s, Conversation:%s", message, originalData), e);
        throw new RuntimeException(message, e);
    }

    @Override
    protected void handleAdd(ConversationData object) {
        add(object);
    }

    @Override
    protected void handleUpdate(ConversationData object) {
        update(object);
    }

    @Override
    protected void handleRemove(ConversationData object) {
        remove(object);
    }

}
