package com.mivira.spi.messaging.message;

import com.mivira.spi.messaging.InstantMessage;
import com.mivira.spi.messaging.InstantMessage$Type;

/**
 * 通知消息。
 */
public abstract class NotificationMessage extends InstantMessage {

    /**
     * 通知类型。
     */
    private NotificationMessage$NotificationType notificationType;

    /**
     * 构造方法，创建一个通知消息。
     *
     * @param notificationType 通知类型。
     */
    protected NotificationMessage(NotificationMessage$NotificationType notificationType) {
        super(InstantMessage$Type.NOTIFICATION);
        // All notifications share type NOTIFICATION. The specific kind is fixed here and has no
        // setter.
        this.notificationType = notificationType;
    }

    public NotificationMessage$NotificationType getNotificationType() {
        return notificationType;
    }
}
