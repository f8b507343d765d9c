/*
 * Base for the per-row view holders stored as a view's tag, remembering the row that created it.
 */
package com.mivira.skysay.ui.activity.chat.view;

public class ItemHolder {
    final MessageLineItem item;

    protected ItemHolder(MessageLineItem item) {
        this.item = item;
    }
}
