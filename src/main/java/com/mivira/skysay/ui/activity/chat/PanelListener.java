/*
 * Single-method callback for reacting when an input panel is shown.
 */
package com.mivira.skysay.ui.activity.chat;

/**
 * 面板显示监听器
 */
public interface PanelListener {
    void onPanelShow();
}
