/*
 * Success handler for the Wi-Fi check chain; it acts only on a change from not running to running.
 * On that change it sets the running flag, hangs up any SIP call while the debug exception flag is
 * set, and then posts the connecting state. While the service is already running, a success only
 * logs the current thread.
 */
package com.mivira.skysay.service;

import com.mivira.appservice.auth.IMState;
import com.mivira.appservice.util.exception.ExceptionFlags;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import org.pjsip.pjsua2.app.SipManager;

class WifiCheckSuccessAction implements rx.functions.Action1<ResultEntry> {

    final MiviRaChatService service;

    WifiCheckSuccessAction(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public void call(ResultEntry success) {
        onWifiCheckSuccess(success);
    }

    public void onWifiCheckSuccess(ResultEntry success) {
        LogUtil.i(MiviRaChatService.TAG, "WIFI Check Success -> Thread : " + Thread.currentThread());
        if (!service.isRunning()) {
            service.setRunning(true);
            if (ExceptionFlags.isDebug()) {
                // setDebug(false) runs only after hangupCall returns. If hangupCall throws, the
                // flag stays set and the hangup is tried again on the next change to running.
                try {
                    SipManager.INSTANCE().hangupCall();
                    ExceptionFlags.setDebug(false);
                } catch (Exception e) {
                    LogUtil.e(MiviRaChatService.TAG, "Error : " + e.getMessage() + " -> Thread :" + Thread.currentThread());
                }
            }
            // The connecting state is posted whether or not the hangup succeeded.
            service.postState(IMState.TYPE_CONNECTING);
        }
    }
}
