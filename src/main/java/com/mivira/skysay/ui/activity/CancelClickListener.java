/*
 * Click handler that closes the Wi-Fi screen it was built with, whichever view was tapped.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final WifiActivity activity;

    CancelClickListener(WifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
