/*
 * Abstract request holding a RequestType fixed at construction; subclasses pass their type up, and
 * Requester sends them.
 */
package com.mivira.spi.requesting;

/**
 * 请求消息抽象类。
 */
public abstract class Request {

    /**
     * constructor.
     *
     * @param requestType 请求类型。
     */
    protected Request(RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * 请求类型。
     */
    private final RequestType requestType;

    public RequestType getRequestType() {
        return requestType;
    }
}
