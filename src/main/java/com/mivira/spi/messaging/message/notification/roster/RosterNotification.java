/*
 * Shared base for roster notifications; it only forwards the subclass's notification type to
 * NotificationMessage and adds no state.
 */
package com.mivira.spi.messaging.message.notification.roster;

import com.mivira.spi.messaging.message.NotificationMessage;
import com.mivira.spi.messaging.message.NotificationMessage.NotificationType;

public abstract class RosterNotification extends NotificationMessage {

    protected RosterNotification(NotificationMessage.NotificationType type) {
        super(type);
    }
}
