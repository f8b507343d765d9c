/*
 * Owns the receiver and its close-system-dialogs filter; register and unregister must be paired on
 * the same Context, since unregistering a receiver that isn't registered throws
 * IllegalArgumentException. Setting a non-null listener is what lets the receiver upload.
 */
package com.mivira.skysay.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeKeyWatcher {

    private Context mContext;
    private HomeKeyReceiver receiver;
    private IntentFilter filter;
    HomePressListener listener;

    public HomeKeyWatcher(Context context) {
        mContext = context;
        receiver = new HomeKeyReceiver(this);
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(HomePressListener listener) {
        this.listener = listener;
    }

    public void register() {
        if (receiver != null) {
            mContext.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

}
