/*
 * Rx success action that moves from the splash screen to the login screen with should_load_anim
 * set to true. It finishes the splash activity whatever the ResultEntry holds.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;

import com.mivira.skysay.entity.ResultEntry;

class SplashLoginAction implements rx.functions.Action1<ResultEntry> {

    final SplashActivity activity;

    SplashLoginAction(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ResultEntry resultEntry) {
        onLoginResult(resultEntry);
    }

    public void onLoginResult(ResultEntry result) {
        Intent intent = new Intent();
        intent.putExtra("should_load_anim", true);
        LoginActivity.start(activity, intent);
        activity.finish();
    }
}
