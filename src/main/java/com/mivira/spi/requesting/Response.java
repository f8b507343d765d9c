/*
 * Result of a request: a status code of which only 0 means failure, plus an optional message. The
 * shared EMPTY and DEFAULT instances are UnmodifiableResponse objects with code 1.
 */
package com.mivira.spi.requesting;

/**
 * 请求的响应结果。状态码 0 表示失败，其它值表示成功。
 */
public class Response {

    /**
     * 无需回复的请求（如 presence）发送后的结果。
     */
    public static final Response EMPTY = new UnmodifiableResponse(1);

    /**
     * 只需确认、没有内容的回复。
     */
    public static final Response DEFAULT = new UnmodifiableResponse(1);

    private int statusCode;
    private String message;

    /**
     * A new response counts as a success until setStatusCode(0) is called.
     */
    public Response() {
        this(1);
    }

    public Response(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        // Example: codes 1, 200 or -1 all count as success; only 0 fails.
        return statusCode != 0;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
