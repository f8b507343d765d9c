/*
 * Checked exception that carries a MessageCode for the failure and can also wrap a cause; callers
 * read the code back through getMessageCode.
 */
package com.mivira.appservice.util.exception;

import com.mivira.appservice.util.MessageCode;

public class AppException extends Exception {

    private MessageCode messageCode;

    public AppException(MessageCode messageCode) {
        this.messageCode = messageCode;
    }

    public AppException(MessageCode messageCode, Throwable throwable) {
        super(throwable);
        this.messageCode = messageCode;
    }

    public MessageCode getMessageCode() {
        return messageCode;
    }
}
