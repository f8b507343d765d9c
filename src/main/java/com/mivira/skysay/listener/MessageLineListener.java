package com.mivira.skysay.listener;

import com.mivira.skysay.ui.activity.chat.view.ViewMessageLine;

/**
 * Clicks on a chat line: plain, long (with the line kind) and a menu entry (with its index).
 */
public interface MessageLineListener {

    void onLineClick(ViewMessageLine line);

    void onLineLongClick(ViewMessageLine line, int pos);

    void onLineMenuClick(ViewMessageLine line, int what);
}
