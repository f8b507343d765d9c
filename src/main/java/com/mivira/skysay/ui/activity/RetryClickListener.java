/*
 * Click handler that asks the Wi-Fi screen to go on to login if the device is online.
 */
package com.mivira.skysay.ui.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final WifiActivity activity;

    RetryClickListener(WifiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToLoginIfOnline();
    }
}
