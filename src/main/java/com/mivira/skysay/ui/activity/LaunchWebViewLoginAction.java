/*
 * Rx success action that, once a ResultEntry arrives, opens the login screen with should_load_anim
 * set to true and finishes the web view activity. The content of the entry is never read.
 */
package com.mivira.skysay.ui.activity;

import android.content.Intent;

import com.mivira.skysay.entity.ResultEntry;

class LaunchWebViewLoginAction implements rx.functions.Action1<ResultEntry> {

    final LaunchWebViewActivity activity;

    LaunchWebViewLoginAction(LaunchWebViewActivity activity) {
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
