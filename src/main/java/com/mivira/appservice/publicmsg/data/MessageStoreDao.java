/*
 * ORMLite repository for stored messages. replaceAll clears the rows of every target named in the
 * list with one delete and then inserts the entries one by one.
 */
package com.mivira.appservice.publicmsg.data;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.appservice.publicmsg.source.MessageStoreRepository;
import com.mivira.appservice.storage.DaoRepository;
import com.mivira.spi.util.Preconditions;

import java.util.List;

public final class MessageStoreDao extends DaoRepository<MessageStoreEntry, Long> implements MessageStoreRepository {

    public MessageStoreDao(Dao<MessageStoreEntry, Long> dao) {
        super(dao);
        Preconditions.checkNotNull(dao, "dao");
    }

    @Override
    public boolean replaceAll(List<MessageStoreEntry> messages) {
        boolean result;
        try {
        	// An empty list throws here, and the catch turns that into false before anything is
        	// deleted.
        	String targetId=messages.get(0).getTarget();
            DeleteBuilder<MessageStoreEntry, Long> builder = dao.deleteBuilder();
            // Rows of every target in the list are deleted, so entries are replaced, not added
            // alongside existing rows.
            java.util.Set<String> targets = new java.util.HashSet<String>();
            targets.add(targetId);
            for (MessageStoreEntry msg : messages) {
                targets.add(msg.getTarget());
            }
            // For entries with targets A and B, one delete runs with target IN (A, B), so rows of
            // other targets stay untouched.
            builder.where().in("target", targets);
            builder.delete();

            // If an insert fails partway, earlier inserts and the delete are not rolled back here,
            // and the method returns false.
            for (MessageStoreEntry msg : messages) {
                dao.create(msg);
            }

            result = true;
        } catch (Throwable throwable) {
            logError(throwable, "replace all Ariticle fail.");
            result = false;
        }

        return result;
    }

}
