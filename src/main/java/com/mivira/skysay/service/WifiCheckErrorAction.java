/*
 * Error handler for the Wi-Fi check chain. It logs the error message and clears the service's
 * running flag if set, leaving WifiCheckSuccessAction free to set it again on a later success.
 */
package com.mivira.skysay.service;

import com.mivira.skysay.utils.log.LogUtil;

class WifiCheckErrorAction implements rx.functions.Action1<Throwable> {

    final MiviRaChatService service;

    WifiCheckErrorAction(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public void call(Throwable throwable) {
        onWifiCheckError(throwable);
    }

    public void onWifiCheckError(Throwable error) {
        LogUtil.e(MiviRaChatService.TAG, "WIFI Check Error -> " + error.getMessage());
        if (service.isRunning()) {
            service.setRunning(false);
        }
    }
}
