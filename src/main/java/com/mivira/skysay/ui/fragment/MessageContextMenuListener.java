/*
 * Builds the long-press menu for message rows with one delete entry in group 0, with item id 0 and
 * order 0. Selection handling receives item id 0 for this entry.
 */
package com.mivira.skysay.ui.fragment;

import android.view.ContextMenu;
import android.view.View;

import com.mivira.skysay.R;

class MessageContextMenuListener implements View.OnCreateContextMenuListener {
    final MessageFragment messageFragment;

    MessageContextMenuListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 0, 0, messageFragment.getString(R.string.message_delete));
    }
}
