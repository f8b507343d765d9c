/*
 * Intermediate base for group notifications; it adds no state and only forwards the notification
 * type to NotificationMessage.
 */
package com.mivira.spi.messaging.message.notification.group;

import com.mivira.spi.messaging.message.NotificationMessage;
import com.mivira.spi.messaging.message.NotificationMessage.NotificationType;

/**
 * 群通知。
 */
public abstract class GroupNotification extends NotificationMessage {

    /**
     * 构造方法，创建一个群通知。
     *
     * @param type 通知类型。
     */
    protected GroupNotification(NotificationMessage.NotificationType type) {
        super(type);
    }

}
