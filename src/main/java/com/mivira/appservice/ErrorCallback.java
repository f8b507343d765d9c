package com.mivira.appservice;

/**
 * Outcome of a service call: success, a failure reported by the server or the transport, or an
 * exception.
 */
public interface ErrorCallback {
    void onFailure(String method, int errorCode, int statusCode, Throwable throwable);

    void onFailure(String method, int errorCode, int statusCode);

    void onException(Throwable throwable);

    void onSuccess();
}
