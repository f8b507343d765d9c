/*
 * Runnable that, when run, sets the given activity's wifi bar to the disconnected IM state.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.auth.IMState;

class DisconnectedStateRunnable implements Runnable {
    final BaseActivity activity;

    DisconnectedStateRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateWifiBar(IMState.TYPE_DISCONNECTED);
    }
}
