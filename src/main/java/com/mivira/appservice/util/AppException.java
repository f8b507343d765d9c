/*
 * Checked exception that carries a MessageCode, optionally wrapping a cause, so callers read the
 * code back through getMessageCode.
 */
package com.mivira.appservice.util;

public class AppException extends Exception{
    private MessageCode messageCode;

    public AppException(MessageCode messageCode) {
        this.messageCode = messageCode;
    }

    public AppException(MessageCode messageCode, Throwable throwable) {
        super(throwable);
        this.messageCode = messageCode;
    }

    public MessageCode getMessageCode() {
        return this.messageCode;
    }
}
