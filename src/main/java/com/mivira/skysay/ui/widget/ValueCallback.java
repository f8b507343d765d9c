/*
 * Callback that passes a single string value to its receiver.
 */
package com.mivira.skysay.ui.widget;

/**
 * 值回调
 */
public interface ValueCallback {

    void onValue(String value);

}
