/*
 * Broadcast receiver that reapplies the IM main activity's fragment state when an intent with the
 * ROSTER_CHANGED action arrives. Other actions are ignored.
 */
package com.mivira.skysay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RosterChangedReceiver extends BroadcastReceiver {

    final IMMainActivity imActivity;

    RosterChangedReceiver(IMMainActivity activity) {
        imActivity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if ("com.mivira.com.ROSTER_CHANGED".equals(intent.getAction()))
            imActivity.applyFragmentState();
    }
}
