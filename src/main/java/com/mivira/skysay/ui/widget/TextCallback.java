/*
 * Callback that passes a single string result to its receiver.
 */
package com.mivira.skysay.ui.widget;

/**
 * 文本回调
 */
public interface TextCallback {

    void onText(String text);

}
