/*
 * Runnable that, when run, sets the given activity's wifi bar to the connected IM state.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.auth.IMState;

class ConnectedStateRunnable implements Runnable {
    final BaseActivity activity;

    ConnectedStateRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateWifiBar(IMState.TYPE_CONNECTED);
    }
}
