package com.mivira.spi.util;

import java.util.Map;

/**
 * A subscriber of an event.
 */
public interface EventSubscriber {
   /**
    * Called on the publishing thread with the same map instance passed to publish.
    */
   void onEvent(String event, Map<String, Object> result);
}
