/*
 * Generic notification of type EVENT that names an event and carries its arguments as a
 * string-keyed map. Both stay null until set, and the setter stores the given map reference
 * directly, so later changes to that map show through getEventArgs.
 */
package com.mivira.spi.messaging.message.notification.event;

import com.mivira.spi.messaging.message.NotificationMessage;
import com.mivira.spi.messaging.message.NotificationMessage.NotificationType;

import java.util.Map;

public class EventNotification extends NotificationMessage {
    /**
     * 事件参数
     */
    private Map<String, Object> eventArgs;

    /**
     * 事件名称
     */
    private String eventName;

    public Map<String, Object> getEventArgs() {
        return eventArgs;
    }

    public void setEventArgs(Map<String, Object> eventArgs) {
        this.eventArgs = eventArgs;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public EventNotification() {
        super(NotificationMessage.NotificationType.EVENT);
    }
}
