/*
 * Runnable that, when run, shows the connecting state only if the activity reports a whitelisted
 * wifi, and otherwise shows the disconnected state.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.auth.IMState;

class ConnectingStateRunnable implements Runnable {
    final BaseActivity activity;

    ConnectingStateRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isOnWhitelistedWifi()) {
            activity.updateWifiBar(IMState.TYPE_CONNECTING);
        } else {
            activity.updateWifiBar(IMState.TYPE_DISCONNECTED);
        }
    }
}
