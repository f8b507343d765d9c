/*
 * ORMLite repository for conversation summaries. replaceConversation deletes any row with the
 * conversation's id and then inserts the new one, so the summary is overwritten rather than added
 * again.
 */
package com.mivira.appservice.publicmsg.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivira.appservice.entity.ConversationData;
import com.mivira.appservice.publicmsg.source.ConversationStore;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.spi.util.Preconditions;

public class ConversationDataDao  extends DaoRepository<ConversationData, String> implements ConversationStore{

    public ConversationDataDao(Dao<ConversationData, String> dao) {
        super(dao);
        Preconditions.checkNotNull(dao, "dao");
    }

    @Override
    public boolean replaceConversation(ConversationData conversation) {
        boolean result;
        try {
            String id = conversation.getId();
            DeleteBuilder<ConversationData, String> builder = dao.deleteBuilder();
            builder.where().eq("id", id);
            builder.delete();

            dao.create(conversation);

            result = true;
        } catch (Throwable throwable) {
            logError(throwable, "replace public conversation fail.");
            result = false;
        }

        return result;
    }

}
