/*
 * Click handler that opens the message fragment's helper popup below its rightView.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

class MessageMenuClickListener implements View.OnClickListener {
    final MessageFragment messageFragment;

    MessageMenuClickListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onClick(View view) {
        messageFragment.helper.showBelow(messageFragment.rightView);
    }
}
