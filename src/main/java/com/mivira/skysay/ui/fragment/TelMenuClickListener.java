/*
 * Click handler that opens the tel fragment's helper popup below its rightView.
 */
package com.mivira.skysay.ui.fragment;

import android.view.View;

class TelMenuClickListener implements View.OnClickListener {
    final TelFragment telFragment;

    TelMenuClickListener(TelFragment telFragment) {
        this.telFragment = telFragment;
    }

    @Override
    public void onClick(View view) {
        telFragment.helper.showBelow(telFragment.rightView);
    }
}
