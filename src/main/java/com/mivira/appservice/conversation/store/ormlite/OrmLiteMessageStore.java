/*
 * Persists conversation messages through an ORMLite DAO keyed by a long id, on top of the queue
 * inherited from AbstractStore. flush resets lowestCachedId to Long.MAX_VALUE, and each add lowers
 * it to the added id when that is smaller. getLastMessages flushes before querying only when maxId
 * is above that bound. markRead and removeById look in the queue first and fall back to the
 * database.
 */
package com.mivira.appservice.conversation.store.ormlite;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.mivira.appservice.conversation.ConversationTarget;
import com.mivira.appservice.conversation.store.MessageStore;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.spi.util.AbstractStore;
import com.mivira.spi.util.Preconditions;
import com.mivira.spi.util.StoreEntry;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 基于ORMLite持久化会话的消息记录保存器.
 */
public class OrmLiteMessageStore extends AbstractStore<MessageStoreEntry> implements MessageStore {

    private final Dao<MessageStoreEntry, Long> dao;
    /**
     * Starts at 0, so before the first flush no add lowers it and any positive maxId triggers a
     * flush in flushIfNeeded.
     */
    private volatile long lowestCachedId = 0L;

    public OrmLiteMessageStore(Dao<MessageStoreEntry, Long> dao) {
        Preconditions.checkNotNull(dao, "dao");
        this.dao = dao;
    }

    @Override
    public void add(StoreEntry entry) {
        super.add(entry);
        // The read-compare-write on lowestCachedId is synchronized so two concurrent adds cannot
        // both read the old minimum and leave the larger id in place.
        synchronized (this) {
            if (((MessageStoreEntry) entry.getValue()).getId() < lowestCachedId) {
                lowestCachedId = ((MessageStoreEntry) entry.getValue()).getId();
            }
        }
    }

    @Override
    public void flush() {
        // Reset to the largest long so the next add of any id lowers it; after adding ids 50 and
        // then 40 the bound is 40.
        lowestCachedId = Long.MAX_VALUE;
        super.flush();
    }

    protected void add(MessageStoreEntry messageStoreEntry) {
        assert messageStoreEntry != null;
        try {
            dao.create(messageStoreEntry);
        } catch (Exception e) {
            logError(e, messageStoreEntry, "add message fail.");
        }
    }

    protected void update(MessageStoreEntry messageStoreEntry) {
        assert messageStoreEntry != null;
        try {
            dao.update(messageStoreEntry);
        } catch (Exception e) {
            logError(e, messageStoreEntry, "update message fail.");
        }
    }

    protected void remove(MessageStoreEntry messageStoreEntry) {
        assert messageStoreEntry != null;
        try {
            dao.deleteById(messageStoreEntry.getId());
        } catch (Exception e) {
            logError(e, messageStoreEntry, "remove message fail.");
        }
    }

    @Override
    public void deleteByTarget(ConversationTarget target) {
        try {
            DeleteBuilder<MessageStoreEntry,Long> delete = dao.deleteBuilder();
            // Messages are matched on the target column by ConversationTarget.toString, the same
            // form getLastMessages filters on.
            delete.where().eq("target",target.toString());
            delete.delete();
        }catch(SQLException e){
            Log.d("MSG","delete fail.");
        }
    }

    public void markReadInDatabase(long id){
        try {
            MessageStoreEntry messageStoreEntry = dao.queryForId(id);
            messageStoreEntry.setRead(true);
            update(messageStoreEntry);
        }catch(Exception e){
            Log.d("MSG","update fail.");
        }

    }
    @Override
    public void markRead(long id) {
        // 遍历缓存区, 有就直接更新, 没有再更新DB
        StoreEntry<MessageStoreEntry> storeEntry;
        MessageStoreEntry entry;
        // A queued entry with the id is updated in memory and the method returns, leaving the
        // database untouched for it.
        for (Iterator<StoreEntry<MessageStoreEntry>> it = queue.iterator(); it.hasNext(); ) {
            storeEntry = it.next();
            entry = storeEntry.getValue();

            if (entry.getId() == id) {
                entry.setRead(true);
                return;
            }
        }

        // Reached only when no pending entry has id.
        markReadInDatabase(id);

    }

    @Override
    public void removeById(long id) {
        // 遍历缓存区, 有就直接删除, 未命中的直接写入DB; 缓存区里没有再从DB删除
        StoreEntry<MessageStoreEntry> storeEntry;
        MessageStoreEntry entry;
        // Polling drains the queue: entries polled before the match are written through add, and
        // the matching entry, taken off by the poll, is never written.
        while ((storeEntry = queue.poll()) != null) {
            entry = storeEntry.getValue();

            if (entry.getId() == id) {
                queue.remove(entry);
                return;
            } else {
                add(entry);
            }
        }
        try {
            // Reached only when the drained queue held no entry with this id.
            remove(dao.queryForId(id));
        }catch(Exception e){
            Log.d("MSG","update fail.");
        }

    }

    @Override
    public List<MessageStoreEntry> getLastMessages(ConversationTarget target, long maxId, int limit) {
        assert target != null;

        // Flushes first when maxId is above lowestCachedId, so queued entries that could fall in
        // the range are written before the query; maxId 100 with a queued id 40 flushes.
        flushIfNeeded(maxId);

        List<MessageStoreEntry> result;
        try {
            // Newest first: ordered by id descending, filtered to this target and to ids strictly
            // below maxId, capped at limit rows.
            Where<MessageStoreEntry, Long> where = dao.queryBuilder().limit((long)limit).orderBy("id",false).where();
            where.eq("target", target.toString());
            where.and();
            where.lt("id", maxId);
            result = where.query();
        } catch (Exception e) {
            logError(e, null,
                    String.format("getLasts messages fail, target:%s, maxId:%d, limit:%d", target, maxId, limit));
            result = Collections.emptyList();
        }
        return result;
    }

    private void flushIfNeeded(long maxId) {
        if (maxId > lowestCachedId) {
            flush();
        }
    }

    private void logError(Exception e, MessageStoreEntry originalMessage, String message) {
        Log.e(getClass().getName(), message, e);
        throw new RuntimeException(message, e);
    }

    @Override
    protected void handleAdd(MessageStoreEntry object) {
        add(object);
    }

    @Override
    protected void handleUpdate(MessageStoreEntry object) {
        update(object);
    }

    @Override
    protected void handleRemove(MessageStoreEntry object) {
        remove(object);
    }

}
