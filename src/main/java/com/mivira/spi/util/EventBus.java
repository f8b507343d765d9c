package com.mivira.spi.util;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Represents the Event bus of the local user will subscribe and publish the message and event.
 */
public class EventBus {
   /**
    * These are plain HashMaps, so every read and write of them happens under synchronized(this).
    * The copy-on-write lists inside are never removed, so a fetched list stays valid after the
    * lock is released.
    */
   HashMap<String, CopyOnWriteArrayList<EventSubscriber>> eventListeners = new HashMap<String, CopyOnWriteArrayList<EventSubscriber>>();
   HashMap<String, CopyOnWriteArrayList<MessageProcessor>> messageListeners = new HashMap<String, CopyOnWriteArrayList<MessageProcessor>>();

   /**
    * Store the runner event into the bus.
    *
    * @param event The event name.
    * @param subscriber The subscriber object to be stored.
    */
   public void subscribe(String event, EventSubscriber subscriber) {
      Preconditions.checkNotEmpty(event, "event");
      Preconditions.checkNotNull(subscriber, "subscriber");
      synchronized (this) {
         // Duplicates, by equals, are ignored, so a subscriber is called once per publish however
         // often it subscribes.
         CopyOnWriteArrayList<EventSubscriber> list = eventListeners.get(event);
         if (list == null) {
            list = new CopyOnWriteArrayList<EventSubscriber>();
            list.add(subscriber);
            eventListeners.put(event, list);
         }
         else if (!list.contains(subscriber)) {
            list.add(subscriber);
         }
      }
   }

   /**
    * Store the customer message processor into the bus.
    *
    * @param messageContentType The message type.
    * @param processor The processor that processes the message.
    */
   public void subscribe(String messageContentType, MessageProcessor processor) {
      // Same rules as event subscription: one list per content type, with duplicates ignored.
      Preconditions.checkNotEmpty(messageContentType, "messageContentType");
      Preconditions.checkNotNull(processor, "ExtensionMessageProcessor");
      synchronized (this) {
         CopyOnWriteArrayList<MessageProcessor> list = messageListeners.get(messageContentType);
         if (list == null) {
            list = new CopyOnWriteArrayList<MessageProcessor>();
            list.add(processor);
            messageListeners.put(messageContentType, list);
         }
         else if (!list.contains(processor)) {
            list.add(processor);
         }
      }
   }

   /**
    * Publish the subscribed event to all are in this bus.
    *
    * @param event The event name.
    * @param map The Map containing the processing result code and message result.
    */
   public void publish(String event, Map<String, Object> map) {
      Preconditions.checkNotEmpty(event, "event");
      CopyOnWriteArrayList<EventSubscriber> list;
      // Only the lookup is locked; listeners run outside the lock, so they may subscribe without
      // deadlock.
      synchronized (this) {
         list = eventListeners.get(event);
      }
      // Nobody subscribed to this event.
      if (list == null) {
         return;
      }
      // Iterates a snapshot: subscribers added during this publish wait for the next one, and an
      // exception from a listener stops the rest.
      for (EventSubscriber listener : list) {
         listener.onEvent(event, map);
      }
   }

   /**
    * Publish the subscribed message to all are in this bus.
    *
    * @param messageContentType The message type.
    * @param date The message arrival time.
    * @param from The client who sent the message.
    * @param contents The message contents that will be processed.
    */
   public void publishMessage(String messageContentType, Date date, String from, String contents) {
      Preconditions.checkNotEmpty(messageContentType, "messageContentType");
      CopyOnWriteArrayList<MessageProcessor> list;
      synchronized (this) {
         list = messageListeners.get(messageContentType);
      }
      // Nobody subscribed to this message type.
      if (list == null) {
         return;
      }
      for (MessageProcessor listener : list) {
         // Argument order differs from publishMessage: from comes before date here.
         listener.processMessage(from, date, contents);
      }
   }
}
