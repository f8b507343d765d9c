/*
 * Checked exception declared by Requester.sendRequest for failed requests, optionally with a
 * message and cause.
 */
package com.mivira.spi.requesting;

/**
 * 请求异常。
 */
public class RequestingException extends Exception {

    public RequestingException() {
        super();
    }

    public RequestingException(String message) {
        super(message);
    }

    public RequestingException(String message, Throwable cause) {
        super(message, cause);
    }
}
