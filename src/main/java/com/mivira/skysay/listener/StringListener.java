package com.mivira.skysay.listener;

/**
 * Receives a string value (a typed key, a chosen index letter).
 */
public interface StringListener {

    void onValue(String value);
}
