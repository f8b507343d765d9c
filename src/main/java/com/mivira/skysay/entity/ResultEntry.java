/*
 * Wraps the reply object under the JSON key "Result". Gson maps errorCode and systemTime inside
 * that object by their Java names.
 */
package com.mivira.skysay.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the log and system-time services: {"Result":{"errorCode":0,"systemTime":"..."}}.
 */
public class ResultEntry {

    /**
     * Stays null when the reply has no "Result" key, so getResult can return null.
     */
    @SerializedName("Result")
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {
        private int errorCode;
        /**
         * The server time exactly as the reply sent it, as text.
         */
        private String systemTime;

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public String getSystemTime() {
            return systemTime;
        }
    }
}
