/*
 * Unchecked exception offering three constructors: no message, a message, and a message with a
 * cause, each passed straight to RuntimeException.
 */
package com.mivira.appservice.util.exception;

public class UserContextNullException extends RuntimeException {

    public UserContextNullException() {
        super();
    }

    public UserContextNullException(String message) {
        super(message);
    }

    public UserContextNullException(String message, Throwable cause) {
        super(message, cause);
    }
}
