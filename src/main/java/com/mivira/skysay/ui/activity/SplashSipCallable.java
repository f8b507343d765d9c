/*
 * Callable that gets the SIP manager instance for the splash screen and returns null instead of
 * throwing when INSTANCE fails.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.skysay.utils.log.LogUtil;

import java.util.concurrent.Callable;

import org.pjsip.pjsua2.app.SipManager;

class SplashSipCallable implements Callable<SipManager> {

    final SplashActivity activity;

    SplashSipCallable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public SipManager call() throws Exception {
        return createSipManager();
    }

    public SipManager createSipManager() throws Exception {
        SipManager sipManager = null;
        // Only the exception's message is logged, so the caller receives a null result rather than
        // an error.
        try {
            SipManager newSipManager = SipManager.INSTANCE();
            sipManager = newSipManager;
        } catch (Exception e) {
            LogUtil.debugMsg(e.getMessage());
        }
        return sipManager;
    }
}
