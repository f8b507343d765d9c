/*
 * Callback for a login started from the splash screen. Success calls startInit on the returned
 * context, passing the splash activity and that same context. Failure opens the login screen with
 * should_load_anim set to true and finishes the splash activity.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;

import com.mivira.appservice.AppContext;
import com.mivira.spi.util.Callback;

class SplashLoginCallback implements Callback<AppContext> {

    final SplashActivity activity;

    SplashLoginCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AppContext result) {
        onLoginSuccess(result);
    }

    @Override
    public void onFailure(Throwable e) {
        Intent intent = new Intent();
        intent.putExtra("should_load_anim", true);
        LoginActivity.start(activity, intent);
        activity.finish();
    }

    public void onLoginSuccess(AppContext result) {
        result.startInit(activity, result);
    }
}
