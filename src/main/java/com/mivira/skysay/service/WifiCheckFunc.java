/*
 * Maps each Long tick to whether the service may connect. The result is true when Wi-Fi is
 * connected or the wifiSecure setting is off. Otherwise it logs and clears the service's running
 * flag before returning false. The tick value itself is never read.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.config.AppConfig;
import com.mivira.skysay.utils.NetWorkUtil;
import com.mivira.skysay.utils.log.LogUtil;

class WifiCheckFunc implements rx.functions.Func1<Long, Boolean> {

    final MiviRaChatService service;

    WifiCheckFunc(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public Boolean call(Long aLong) {
        return checkWifi(aLong);
    }

    public Boolean checkWifi(Long point) {
        boolean connect = false;
        boolean wifiSecure = AppConfig.wifiSecure;
        // With wifiSecure off, any network state yields true. For example, on mobile data with
        // wifiSecure true, the result is false and running is cleared.
        if (NetWorkUtil.isWifiConnected(this.service.getApplicationContext()) || !wifiSecure) {
            connect = true;
        }
        if (!connect) {
            LogUtil.e(MiviRaChatService.TAG, "WIFI Check -> Error : wifi not connect");
            if (this.service.isRunning()) {
                this.service.setRunning(false);
            }
        }
        return connect;
    }
}
