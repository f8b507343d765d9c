/*
 * Unchecked exception with the usual no-argument, message and message-plus-cause constructors, so
 * throwing it needs no throws clause.
 */
package com.mivira.appservice.util;

/**
 * UserContext为空时的异常
 */
public class UserContextNullException extends RuntimeException {

    public UserContextNullException() {
    }

    public UserContextNullException(String detailMessage) {
        super(detailMessage);
    }

    public UserContextNullException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
