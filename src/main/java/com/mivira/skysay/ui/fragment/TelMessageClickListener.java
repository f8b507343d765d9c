/*
 * Click handler on the phone screen that switches the main activity to the message tab; the host
 * must be IMMainActivity, or the cast throws.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.ui.widget.imtab.IMTabIndex;

class TelMessageClickListener implements View.OnClickListener {
    final TelFragment telFragment;

    TelMessageClickListener(TelFragment telFragment) {
        this.telFragment = telFragment;
    }

    @Override
    public void onClick(View view) {
        IMMainActivity activity = (IMMainActivity) telFragment.getActivity();
        activity.showTab(IMTabIndex.INDEX_MESSAGE);
    }
}
