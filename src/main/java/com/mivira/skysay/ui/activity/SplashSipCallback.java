/*
 * Callback after SIP manager setup that moves the splash screen on to its version check whether
 * setup succeeded or failed. The SipManager result is not used.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.spi.util.Callback;

import org.pjsip.pjsua2.app.SipManager;

class SplashSipCallback implements Callback<SipManager> {

    final SplashActivity activity;

    SplashSipCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SipManager result) {
        onSipReady(result);
    }

    @Override
    public void onFailure(Throwable e) {
        activity.initVersionCheck();
    }

    public void onSipReady(SipManager sipManager) {
        activity.initVersionCheck();
    }
}
