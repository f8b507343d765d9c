/*
 * Package-private Response whose setMessage and setStatusCode always throw IllegalStateException,
 * so these setters cannot change the constructed status code.
 */
package com.mivira.spi.requesting;

/**
 * 不可修改的响应对象。
 */
final class UnmodifiableResponse extends Response {

    UnmodifiableResponse(int statusCode) {
        super(statusCode);
    }

    @Override
    public void setMessage(String message) {
        throw new IllegalStateException();
    }

    @Override
    public void setStatusCode(int statusCode) {
        throw new IllegalStateException();
    }

}
