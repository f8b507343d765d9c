/*
 * Fetches the version descriptor from the URL in the app_version_url string resource and parses it
 * with VersionInfoParser. It copies the remote values into wifiSsid, timeoutLong and wifiSecure of
 * the two AppConfig classes, then reports whether the remote code is above 32. The network I/O
 * blocks, so it must run off the main thread; there Android throws NetworkOnMainThreadException,
 * which the catch turns into false.
 */
package com.mivira.skysay.update;

import android.app.NotificationManager;
import android.content.Context;

import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateChecker {

    private Context mContext;

    private NotificationManager notificationManager;

    private VersionInfo versionInfo;

    public UpdateChecker(Context context) {
        mContext = context;
        notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public boolean checkUpdate() {
        try {
            String url = mContext.getResources().getString(R.string.app_version_url);
            URL updateUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) updateUrl
                    .openConnection();
            conn.setConnectTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                versionInfo = VersionInfoParser.parse(in);
            } finally {
                conn.disconnect();
            }

            if(versionInfo==null){

                AppConfig.wifiSecure = true;

            }else {

                if(versionInfo.getWifiSsid() != null){
                    AppConfig.wifiSsid = versionInfo.getWifiSsid();
                }

                if(versionInfo.getReconnectTimeout()>0){
                    com.mivira.appservice.util.AppConfig.timeoutLong = versionInfo.getReconnectTimeout();
                }
                AppConfig.wifiSecure=versionInfo.isDefaultFlag();
                // The settings above are applied before this comparison, so they stick even when
                // the code is null or non-numeric and the NumberFormatException makes the result
                // false; "33" gives true and "32" gives false.
                return Integer.valueOf(versionInfo.getCode()) > 32;
            }

        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
