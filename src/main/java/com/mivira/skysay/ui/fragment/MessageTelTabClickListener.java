/*
 * Click handler on the message screen that switches the main activity to the phone tab; the host
 * must be IMMainActivity, or the cast throws.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;

class MessageTelTabClickListener implements View.OnClickListener {
    final MessageFragment messageFragment;

    MessageTelTabClickListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public void onClick(View v) {
        IMMainActivity activity = (IMMainActivity) messageFragment.getActivity();
        activity.showTab(IMTabIndex.INDEX_TEL);
    }
}
