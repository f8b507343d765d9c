/*
 * Keeps one conversation's summary (target, last message, draft, unread count) and routes its
 * message traffic through the stores and messaging service of the ConversationManager that created
 * it. Summary changes are persisted by save(), which queues an ADD entry the first time and UPDATE
 * entries afterwards, then flushes the conversation store. A received message is queued and
 * flushed to the message store at once. While a listener is set (from activate until inactive),
 * received messages and receipts are posted to it on the main thread; otherwise each received
 * message raises the unread count. The synchronized methods serialize summary edits against
 * incoming messages.
 */
package com.mivira.appservice.conversation;

import com.mivira.appservice.entity.ConversationData;
import com.mivira.appservice.entity.MessageStoreEntry;
import com.mivira.appservice.util.ThreadPool;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.messaging.message.ChatMessage;
import com.mivira.spi.util.StoreEntry;

/**
 * 会话. Active while a screen listens to it: new messages then go to that listener on the main
 * thread, otherwise they count as unread.
 */
public final class Conversation {
    private final ConversationManager manager;
    ConversationData data;
    /**
     * True once the data exists in the conversation store; the manager passes true for rows it
     * loaded and false for conversations it creates. save() reads it to choose between ADD and
     * UPDATE.
     */
    private boolean stored;
    /**
     * Volatile so that isActive, receive and receipt on other threads see the latest value without
     * a lock. receive and receipt copy it to a local first, so a concurrent inactive() cannot null
     * it between the check and the post.
     */
    private volatile MessageListener listener;

    Conversation(ConversationManager manager, ConversationData data, boolean stored) {
        this.manager = manager;
        this.data = data;
        this.stored = stored;
    }

    public ConversationTarget getTarget() {
        return data.getTarget();
    }

    public ConversationMessage getLastMessage() {
        return data.getLastMessage();
    }

    public synchronized void setLastMessage(ConversationMessage message) {
        data.setLastMessage(message);
        save();
    }

    public ConversationMessage getTempMessage() {
        return data.getTempMessage();
    }

    public synchronized void setTempMessage(ConversationMessage message) {
        data.setTempMessage(message);
        save();
    }

    public int getUnreadCount() {
        return data.getUnreadCount();
    }

    public boolean isActive() {
        return listener != null;
    }

    /**
     * The cleared count is saved only when it was non-zero, so activating a conversation with
     * nothing unread writes nothing.
     */
    synchronized void activate(MessageListener listener) {
        this.listener = listener;
        if (data.getUnreadCount() != 0) {
            data.setUnreadCount(0);
            save();
        }
    }

    /**
     * Not synchronized: it clears the listener and flushes the message store's queued entries
     * without taking the conversation's lock.
     */
    public void inactive() {
        listener = null;
        manager.messageStore.flush();
    }

    /**
     * Pages back through the stored messages, newest first.
     */
    public ConversationPager readHistoryMessages(int pageSize) {
        return new ConversationPager(manager.messageStore, getTarget(), Long.MAX_VALUE, pageSize);
    }

    public void readMessage(long id) {
        manager.messageStore.markRead(id);
    }

    public void removeMessage(long id) {
        manager.messageStore.removeById(id);
    }

    /**
     * Sends the message to this conversation's target.
     *
     * @param store true for a new message, which is then kept in the history; false to resend one
     *              that is kept already.
     * @return the sent packet's id, empty when sending failed.
     */
    public String sendMessage(ChatMessage message, boolean store) {
        // Peer and group flag come from the target; a GROUP target marks the message as a group
        // message.
        message.setPeer(getTarget().getIdentity());
        message.setGroupMessage(getTarget().getType() == ConversationTarget.Type.GROUP);
        // Sending happens before storing, so with store true the message is kept in the history
        // even when the returned id is empty.
        String id = manager.messagingService.sendAndGetId(message);
        if (store) {
            // Queued but not flushed here, unlike in receive; the last argument is false here and
            // true in receive, which separates outgoing from incoming entries.
            manager.messageStore.add(new StoreEntry<MessageStoreEntry>(StoreEntry.Type.ADD,
                    MessageStoreEntry.newInstanceFor(getTarget(), message, false)));
            // Goes through setLastMessage, which saves the summary.
            updateConversationLastMessage(message);
        }
        return id;
    }

    public void updateConversationLastMessage(ChatMessage message) {
        setLastMessage(new ConversationMessage(message.getDescription(), message.getTime()));
    }

    /**
     * Synchronized with setLastMessage, setTempMessage and activate, so the last message and
     * unread count are not changed by two threads at once.
     */
    synchronized void receive(final InstantMessage message) {
        manager.messageStore.add(new StoreEntry<MessageStoreEntry>(StoreEntry.Type.ADD,
                MessageStoreEntry.newInstanceFor(getTarget(), message, true)));
        manager.messageStore.flush();
        // Set on data directly rather than through setLastMessage, so the single save at the end
        // persists both the last message and the unread count.
        data.setLastMessage(new ConversationMessage(message.getDescription(), message.getTime()));
        final MessageListener current = listener;
        if (current != null) {
            // Delivery is asynchronous: this method returns, and the lock is released, before
            // onMessage runs on the main thread.
            ThreadPool.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    current.onMessage(message);
                }
            });
        } else {
            // Counted only when no screen listens: with 2 unread, one message while inactive gives
            // 3; activate later resets it to 0.
            data.setUnreadCount(data.getUnreadCount() + 1);
        }
        save();
    }

    /**
     * Receipts are neither stored nor counted; with no listener set they are dropped.
     */
    void receipt(final ReceiptMessage receipt) {
        final MessageListener current = listener;
        if (current != null) {
            ThreadPool.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    current.onReceipt(receipt);
                }
            });
        }
    }

    /**
     * Called only from synchronized methods, which keeps the stored flag consistent. A
     * conversation from getConversation starts with stored false: its first save queues ADD and
     * sets the flag, so every later save queues UPDATE. Each save flushes at once.
     */
    private void save() {
        manager.conversationStore.add(new StoreEntry<ConversationData>(
                stored ? StoreEntry.Type.UPDATE : StoreEntry.Type.ADD, data));
        manager.conversationStore.flush();
        stored = true;
    }
}
