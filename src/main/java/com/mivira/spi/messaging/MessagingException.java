/*
 * Checked exception that always carries both a message and a cause.
 */
package com.mivira.spi.messaging;

/**
 * 消息服务异常。
 */
public class MessagingException extends Exception {

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
