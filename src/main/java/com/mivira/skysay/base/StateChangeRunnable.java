/*
 * Runnable that, when run, sets the given activity's wifi bar to the IM state it was built with.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.auth.IMState;

class StateChangeRunnable implements Runnable {
    final BaseActivity activity;
    final IMState state;

    StateChangeRunnable(BaseActivity activity, IMState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        activity.updateWifiBar(state);
    }
}
