/*
 * Holds the register service's error code and message; errorCode defaults to 0 and errorMessage to
 * null.
 */
package com.mivira.skysay.entity;

/** Result of the register service. */
public class RegistEntity {

    private int errorCode;
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
