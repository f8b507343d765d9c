/*
 * Reports the device's network state from ConnectivityManager's active network and WifiManager's
 * connection info. Each query fetches the active network afresh, so a result reflects only the
 * moment of the call. A missing connectivity service is treated like having no active network.
 * getNetType sorts that network into the NetType values and splits mobile networks by their extra
 * info.
 */
package com.mivira.skysay.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * Network state of the device: the active network, its type and the current Wi-Fi.
 */
public class NetWorkUtil {

    /**
     * noneNet covers two cases: no active network, and an active network whose type is neither
     * Wi-Fi nor mobile.
     */
    public enum NetType {
        noneNet, wifi, CMNET, CMWAP
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returning null here makes each caller report that there is no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The Wi-Fi the device is on, or null when Wi-Fi is not available. */
    public static WifiInfo getWifiInfo(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    /** wifi, CMWAP for a mobile network through the "cmwap" access point, other mobile CMNET. */
    public static NetType getNetType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        if (info == null) {
            return NetType.noneNet;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetType.wifi;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extra = info.getExtraInfo();
            // The extra info is lowered first, so "CMWAP" also matches; a null extra falls through
            // to CMNET.
            if (extra != null && extra.toLowerCase().equals("cmwap")) {
                return NetType.CMWAP;
            }
            return NetType.CMNET;
        }
        // Active networks of any other type, such as ethernet, land here.
        return NetType.noneNet;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Available means connectivity is possible; connected, checked below, means it exists and
        // connections can be made.
        return info != null && info.isAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        // Gives the same result as isNetworkConnected.
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only the active network is checked, so Wi-Fi that is connected but not the active
        // network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
