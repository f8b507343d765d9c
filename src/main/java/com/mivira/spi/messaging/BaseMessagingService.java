/*
 * Keeps the registered message listeners and passes each incoming message or receipt to them in
 * registration order. Sending and reconnecting are left to subclasses.
 */
package com.mivira.spi.messaging;

import com.mivira.spi.util.Preconditions;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 信息服务的基本实现
 *
 */
public abstract class BaseMessagingService implements MessagingService {

    protected ConcurrentLinkedQueue<MessageListener> listeners = new ConcurrentLinkedQueue<>();

    @Override
    public void addListener(MessageListener listener) {
        Preconditions.checkNotNull(listener, "listener");
        // A listener already present by equals is not added twice, so it is called once per
        // dispatch.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public boolean removeListener(MessageListener listener) {
        return listener != null && listeners.remove(listener);
    }

    public void dispatch(InstantMessage message) {
        assert message != null;
        // The concurrent queue's iterator does not throw if listeners are added or removed while a
        // dispatch runs.
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    public void dispatchReceipt(ReceiptMessage message) {
        for (MessageListener listener : listeners) {
            listener.onReceipt(message);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        this.listeners.clear();
    }

}
