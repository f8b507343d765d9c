/*
 * Walks one conversation's stored messages backwards a page at a time. Each nextPage call passes
 * lastId to the store as the maxId bound, then moves lastId to the id of the last entry returned
 * (the oldest, in the ORMLite store's ordering) so the next call continues from there. Once a page
 * comes back null or empty, lastId becomes -1.
 */
package com.mivira.appservice.conversation;

import com.mivira.appservice.conversation.store.MessageStore;
import com.mivira.appservice.entity.MessageStoreEntry;

import java.util.List;

/**
 * 会话内容的分页器.
 */
public final class ConversationPager {

    private final MessageStore store;
    private final ConversationTarget target;
    private long lastId;
    private int pageSize;

    /*package*/ ConversationPager(MessageStore store, ConversationTarget target, long lastId, int pageSize) {
        assert target != null;
        assert lastId > 0L;
        assert pageSize > 0;
        this.store      = store;
        this.target     = target;
        this.lastId     = lastId;
        this.pageSize   = pageSize;
    }

    public List<MessageStoreEntry> nextPage() {
        List<MessageStoreEntry> data = store.getLastMessages(target, lastId, pageSize);
        if (data != null && data.size() > 0) {
            // 记录下本页最老一条记录的id, 供下一页使用.
            lastId = data.get(data.size()-1).getLine().getMessage().getId();
        }
        else {
            lastId = -1L; // 没有数据, 标记设为-1.
        }
        return data;
    }
}
