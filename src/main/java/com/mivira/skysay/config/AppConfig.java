package com.mivira.skysay.config;

/**
 * Wi-Fi and feature flags of the running app, written by the update check and login and read by
 * the screens and the chat service.
 */
public class AppConfig {

    /** Only whitelisted Wi-Fi (R.array.ssid) is allowed. */
    public static volatile boolean wifiSecure = true;

    /** The bill entry is hidden (update XML tag "bill"). */
    public static volatile boolean wifiHidden;

    /** The photo and image entries are offered (update XML tag "image"). */
    public static volatile boolean wifiAutoConnect;

    /** The Wi-Fi name shown in the disconnected bar (update XML tag "wifi-ssid"). */
    public static volatile String wifiSsid = "";
}
