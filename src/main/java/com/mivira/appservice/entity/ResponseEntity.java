package com.mivira.appservice.entity;

/**
 * The "Result" object of a service reply. errorCode 0 means success.
 */
public class ResponseEntity {
    private int errorCode;
    private String errorMessage;

    public boolean isSuccess() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
