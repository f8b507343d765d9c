/*
 * Reacts to close-system-dialogs broadcasts whose reason extra is "homekey" by uploading the chat
 * message logs. It does so only while its HomeKeyWatcher is still reachable and has a listener
 * set; the listener's presence is the switch, and none of its methods are called.
 */
package com.mivira.skysay.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivira.skysay.utils.LogUploader;

import java.lang.ref.WeakReference;

class HomeKeyReceiver extends BroadcastReceiver {

    final String reasonKey = "reason";
    final String homeKeyValue = "homekey";

    /**
     * Weak so that the registered receiver does not keep the watcher alive.
     */
    private WeakReference<HomeKeyWatcher> listenerRef;

    public HomeKeyReceiver(HomeKeyWatcher listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            HomeKeyWatcher listener = listenerRef.get();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                if (reason != null && listener != null && listener.listener != null) {
                    if (reason.equals(homeKeyValue)) {//监听到home键被点击，执行日志上传
                        LogUploader.uploadChatMessageLogs("HomeWatcher");
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
