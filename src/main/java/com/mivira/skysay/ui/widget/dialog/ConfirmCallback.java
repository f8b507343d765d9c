package com.mivira.skysay.ui.widget.dialog;

/**
 * 确认回调
 *
 */
public interface ConfirmCallback {

    /**
     * 确认事件回调
     */
    void onConfirm();
}
