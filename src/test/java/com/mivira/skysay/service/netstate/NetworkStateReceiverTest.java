/*
 * Registers NetworkStateReceiver on a plain Application and records what one listener hears across
 * four connectivity broadcasts. Before each broadcast the active network on the shadow
 * ConnectivityManager is swapped. The expected list spells out the mapping: Wi-Fi gives wifi,
 * mobile with extra info "CMWAP" gives CMWAP, mobile with "cmnet" gives CMNET, and no active
 * network calls onDisconnected.
 */
package com.mivira.skysay.service.netstate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.mivira.skysay.utils.NetWorkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/** Net-type mapping: a connectivity broadcast tells the listeners wifi, CMWAP (the "cmwap" APN), CMNET, or disconnected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkStateReceiverTest {

    /**
     * Holds NetType values and the string "disconnected" together, so a single ordered list
     * comparison checks both callbacks.
     */
    private final List<Object> heard = new ArrayList<>();

    /**
     * A negative type means no active network, so the active info is set to null.
     */
    private void network(int type, String extra) {
        Context ctx = RuntimeEnvironment.getApplication();
        NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        if (info != null) shadowOf(info).setExtraInfo(extra);
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast before the next change, so every state is
        // heard in order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void broadcastsMapToNetTypes() {
        NetworkStateReceiver.register(RuntimeEnvironment.getApplication());
        NetworkStateReceiver.addListener(new NetStateListener() {
            @Override
            public void onNetTypeChanged(NetWorkUtil.NetType type) {
                heard.add(type);
            }

            @Override
            public void onDisconnected() {
                heard.add("disconnected");
            }
        });
        network(ConnectivityManager.TYPE_WIFI, null);
        network(ConnectivityManager.TYPE_MOBILE, "CMWAP");
        network(ConnectivityManager.TYPE_MOBILE, "cmnet");
        network(-1, null);
        assertEquals(java.util.Arrays.asList(NetWorkUtil.NetType.wifi, NetWorkUtil.NetType.CMWAP,
                NetWorkUtil.NetType.CMNET, "disconnected"), heard);
    }
}
