/*
 * Queues add, update and remove entries and applies them in batches. The add method pushes onto a
 * concurrent queue, and flush drains it, sending each entry's value to the handle method that
 * subclasses implement for its type. The onFlushStart and onFlushEnd hooks bracket each non-empty
 * flush.
 */
package com.mivira.spi.util;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The default implements class of {@link com.mivira.spi.util.Store}.
 */
public abstract class AbstractStore<V> implements Store<V> {
   protected final ConcurrentLinkedQueue<StoreEntry<V>> queue = new ConcurrentLinkedQueue<StoreEntry<V>>();

   public void add(StoreEntry<V> entry) {
      Preconditions.checkNotNull(entry, "entry");
      this.queue.add(entry);
   }

   public void flush() {
      // An empty queue returns before either hook runs.
      if (queue.size() < 1) {
         return;
      }

      this.onFlushStart();
      try {
         StoreEntry<V> entry;
         // The poll call returns null once the queue is drained, so entries added by other threads
         // during the loop are handled in the same flush.
         while ((entry = this.queue.poll()) != null) {
            switch (entry.getType()) {
               case ADD: {
                  this.handleAdd(entry.getValue());
                  break;
               }
               case REMOVE: {
                  this.handleRemove(entry.getValue());
                  break;
               }
               case UPDATE: {
                  this.handleUpdate(entry.getValue());
                  break;
               }
               // NONE entries are taken off the queue and dropped.
               case NONE: {
                  //NOP.
               }
            }
         }
      } finally {
         // This runs even if a handler throws; entries not yet polled stay queued for the next
         // flush.
         this.onFlushEnd();
      }
   }

   protected abstract void handleAdd(V value);
   protected abstract void handleUpdate(V value);
   protected abstract void handleRemove(V value);

   protected void onFlushStart() { }

   protected void onFlushEnd() { }
}
