/*
 * Listens to the messaging service: each incoming message is resolved to a ConversationTarget,
 * filed under that target's Conversation, and then announced to the ConversationListeners, while
 * receipts go only to conversations already in memory. Conversations live in a concurrent map
 * keyed by target; refresh fills it from the conversation store, and getConversation creates
 * entries lazily. Each Conversation reads and writes through this manager's two stores and
 * messaging service. initialize builds the resolver before registering as a listener, because
 * onMessage and onReceipt both use it. shutdown unregisters and then flushes both stores.
 */
package com.mivira.appservice.conversation;

import com.mivira.appservice.AbstractAppModule;
import com.mivira.appservice.AppContext;
import com.mivira.appservice.conversation.store.ConversationDataStore;
import com.mivira.appservice.conversation.store.MessageStore;
import com.mivira.appservice.entity.ConversationData;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.MessageListener;
import com.mivira.spi.messaging.MessagingService;
import com.mivira.spi.messaging.ReceiptMessage;
import com.mivira.spi.util.Preconditions;
import com.mivira.spi.util.StoreEntry;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 会话管理. Files every incoming message under its conversation, keeps the conversation summaries
 * and tells the conversation listeners.
 */
public final class ConversationManager extends AbstractAppModule implements MessageListener {

    /**
     * Package-private so that Conversation uses these stores and the messaging service directly.
     */
    final MessageStore messageStore;
    final ConversationDataStore conversationStore;
    final MessagingService messagingService;
    /**
     * Holds one Conversation per target; getConversation relies on putIfAbsent so concurrent
     * callers share the same instance.
     */
    private final ConcurrentHashMap<ConversationTarget, Conversation> conversations =
            new ConcurrentHashMap<ConversationTarget, Conversation>();
    /**
     * Copy-on-write, so dispatchMessage and removeConversation can iterate while listeners are
     * added, without locking.
     */
    private final CopyOnWriteArrayList<ConversationListener> listeners =
            new CopyOnWriteArrayList<ConversationListener>();
    /**
     * Null until refresh first runs; rebuilt with the current user name on each refresh.
     */
    private ConversationTargetResolver resolver;

    public ConversationManager(MessageStore messageStore, ConversationDataStore conversationStore,
                               MessagingService messagingService) {
        Preconditions.checkNotNull(messageStore, "messageStore");
        Preconditions.checkNotNull(conversationStore, "conversationStore");
        Preconditions.checkNotNull(messagingService, "messagingService");
        this.messageStore = messageStore;
        this.conversationStore = conversationStore;
        this.messagingService = messagingService;
    }

    @Override
    public void initialize(AppContext appContext) throws Exception {
        // refresh runs first so the resolver exists before the first onMessage can arrive.
        refresh(appContext);
        messagingService.addListener(this);
    }

    @Override
    public void shutdown() {
        messagingService.removeListener(this);
        // Flushing writes any still-queued entries, such as those sendMessage queues without
        // flushing.
        messageStore.flush();
        conversationStore.flush();
    }

    /**
     * Reloads the stored conversations, e.g. after their rows were written directly.
     */
    public void refresh(AppContext appContext) throws AppException {
        try {
            resolver = new ConversationTargetResolver(appContext.getUserName());
            // Existing Conversation objects are kept, so references held elsewhere stay valid.
            // Only inactive ones take the reloaded data; an active one keeps its in-memory data.
            // Conversations in the map but not in the store are left in place.
            for (ConversationData data : conversationStore.getAll()) {
                Conversation conversation = conversations.get(data.getTarget());
                if (conversation == null) {
                    conversations.put(data.getTarget(), new Conversation(this, data, true));
                } else if (!conversation.isActive()) {
                    conversation.data = data;
                }
            }
        } catch (Exception e) {
            // Any failure here, including building the resolver, is wrapped as AppException with
            // code E1013.
            throw new AppException(MessageCode.E1013, e);
        }
    }

    public void addConversationListener(ConversationListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        // Adding the same listener twice still gives one notification per event.
        listeners.addIfAbsent(listener);
    }

    /**
     * The conversation with target, created when there is none.
     */
    public Conversation getConversation(ConversationTarget target) {
        Preconditions.checkNotNull(target, "target");
        Conversation conversation = conversations.get(target);
        if (conversation == null) {
            // Starts with no last message, no draft and 0 unread, and with stored false, so it
            // reaches the store only on its first save.
            Conversation created = new Conversation(this, new ConversationData(target, null, null, 0), false);
            // If another thread inserted first, its instance is returned and created is discarded
            // unsaved.
            conversation = conversations.putIfAbsent(target, created);
            if (conversation == null) {
                conversation = created;
            }
        }
        return conversation;
    }

    /**
     * @return the conversation with target, or null when there is none.
     */
    public Conversation findConversation(ConversationTarget target) {
        return conversations.get(target);
    }

    /**
     * Same as activateConversation.
     */
    public Conversation createConversation(ConversationTarget target, MessageListener listener) {
        return activateConversation(target, listener);
    }

    /**
     * Makes the conversation active with listener, which then gets its new messages; its unread
     * count is cleared.
     */
    public Conversation activateConversation(ConversationTarget target, MessageListener listener) {
        Conversation conversation = getConversation(target);
        conversation.activate(listener);
        return conversation;
    }

    /**
     * Files message (if not null) under target's conversation.
     */
    public Conversation dispatchMessage(ConversationTarget target, InstantMessage message) {
        Conversation conversation = getConversation(target);
        // A null message only makes sure the conversation exists in memory; nothing is stored and
        // no listener is told.
        if (message != null) {
            conversation.receive(message);
            // Listeners run on the calling thread, after receive has stored and flushed the
            // message.
            for (ConversationListener listener : listeners) {
                listener.onMessageReceived(conversation, message);
            }
        }
        return conversation;
    }

    public Collection<Conversation> getConversations() {
        // A live view of the map: later additions and removals show through it.
        return conversations.values();
    }

    /** Unread messages over all conversations. */
    public int getUnreadCount() {
        // Sums the per-conversation counts; for example, conversations with 2 and 3 unread give 5.
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            count += conversation.getUnreadCount();
        }
        return count;
    }

    /**
     * Removes the conversation and its stored messages.
     */
    public void removeConversation(ConversationTarget target) {
        Conversation conversation = conversations.remove(target);
        // Flushing first writes entries still queued for this target before deleteByTarget runs,
        // rather than after it.
        messageStore.flush();
        // The messages are deleted even when no conversation for the target is in the map.
        messageStore.deleteByTarget(target);
        if (conversation != null) {
            // The REMOVE entry and the listener calls happen only for a conversation that was in
            // the map.
            conversationStore.add(new StoreEntry<ConversationData>(StoreEntry.Type.REMOVE, conversation.data));
            conversationStore.flush();
            for (ConversationListener listener : listeners) {
                // onConversationChanged is how listeners learn of the removal.
                listener.onConversationChanged(conversation);
            }
        }
    }

    @Override
    public void onMessage(InstantMessage message) {
        // Messages the resolver maps to null are dropped.
        ConversationTarget target = resolver.resolveTarget(message);
        if (target != null) {
            dispatchMessage(target, message);
        }
    }

    @Override
    public void onReceipt(ReceiptMessage receiptMessage) {
        ConversationTarget target = resolver.resolveTarget(receiptMessage);
        // Receipts never create a conversation; those for unknown targets are ignored.
        Conversation conversation = target != null ? conversations.get(target) : null;
        if (conversation != null) {
            conversation.receipt(receiptMessage);
        }
    }
}
