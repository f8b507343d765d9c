/*
 * Receiver for TelFragment that reruns onPanelShown whenever the roster changed action arrives;
 * any other action is ignored.
 */
package com.mivira.skysay.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TelRosterReceiver extends BroadcastReceiver {
    final TelFragment telFragment;

    TelRosterReceiver(TelFragment telFragment) {
        this.telFragment = telFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.mivira.com.ROSTER_CHANGED".equals(intent.getAction())) {
            telFragment.onPanelShown();
        }
    }
}
