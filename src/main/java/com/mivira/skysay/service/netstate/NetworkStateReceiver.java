/*
 * Tracks connectivity in static state shared across the process. register installs one receiver on
 * the application context for connectivity broadcasts. Each broadcast updates the connected flag,
 * and the network type when connected, then notifies every registered listener of the result.
 * isConnected returns the last recorded state and stays false until the first broadcast is
 * handled.
 */
package com.mivira.skysay.service.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mivira.skysay.utils.NetWorkUtil;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.ArrayList;

public class NetworkStateReceiver extends BroadcastReceiver {

    private static BroadcastReceiver receiver;
    private static NetWorkUtil.NetType currentNetType;
    private static Boolean connected = false;
    private static ArrayList<NetStateListener> listeners = new ArrayList();
    private String TAG = NetworkStateReceiver.class.getSimpleName();

    /**
     * Lazily creates the shared instance; not synchronized, so it relies on being called from one
     * thread at a time.
     */
    private static BroadcastReceiver getInstance() {
        if(receiver == null) {
            receiver = new NetworkStateReceiver();
        }

        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Records the instance the system delivered to, so unregister always targets the receiver
        // that is actually registered.
        receiver = this;
        // The standard connectivity action and the prefixed variant are handled the same way, and
        // the comparison ignores case.
        if(intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE") || intent.getAction().equalsIgnoreCase("ta.android.net.conn.CONNECTIVITY_CHANGE")) {

            if(!NetWorkUtil.isNetworkAvailable(context)) {
                connected = false;
                LogUtil.d(TAG, "网络断开连接");
            } else {
                // currentNetType is refreshed only while connected, so after a disconnect it still
                // holds the last connected type.
                currentNetType = NetWorkUtil.getNetType(context);
                connected = true;
                LogUtil.d(TAG, "网络连接成功");
            }
            // Listeners are notified after every handled broadcast, even when the state has not
            // changed.
            notifyListeners();
        }

    }

    public static void register(Context context){
        IntentFilter filter = new IntentFilter();
        filter.addAction("ta.android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out. Registering on the application
        // context ties the receiver to the process rather than to the caller's lifecycle.
        context.getApplicationContext().registerReceiver(getInstance(), filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void unregister(Context context){
        // receiver is not cleared after unregistering, so a repeated call reaches
        // unregisterReceiver again; the exception thrown for a receiver that is not registered is
        // swallowed.
        if(receiver != null) {
            try{
                context.getApplicationContext().unregisterReceiver(receiver);
            }catch (Exception e){

            }

        }
    }

    /**
     * 方法描述：当前是否有网络连接, true表示有网络, false表示无网络
     *
     * @return Boolean
     */
    public static Boolean isConnected() {
        return connected;
    }

    private void notifyListeners() {
        // The size is read once, so a listener added during notification is not called until the
        // next broadcast.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            NetStateListener listener = listeners.get(i);
            if(listener != null) {
                // Each non-null listener gets exactly one callback per broadcast: the stored type
                // when connected, onDisconnected otherwise.
                if (isConnected()) {
                    listener.onNetTypeChanged(currentNetType);
                } else {
                    listener.onDisconnected();
                }
            }
        }
    }

    public static void addListener(NetStateListener listener) {
       if(listeners == null) {
           listeners = new ArrayList();
       }

        // Duplicates are kept, so the same listener added twice is called twice per broadcast, and
        // removeListener drops only its first occurrence.
        listeners.add(listener);
    }

    public static void removeListener(NetStateListener listener) {
        if(listeners != null) {
            listeners.remove(listener);
        }
    }
}
