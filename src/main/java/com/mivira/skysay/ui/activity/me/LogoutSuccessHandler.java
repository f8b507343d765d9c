/*
 * Success branch of the logout chain. It discards the result, starts login with should_load_anim
 * true from the settings screen held by the click listener, then finishes that screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Intent;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.ui.activity.LoginActivity;

/**
 * 注销请求的成功回调。
 */
class LogoutSuccessHandler implements rx.functions.Action1<ResultEntry> {
    final LogoutClickListener parent;

    LogoutSuccessHandler(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void call(ResultEntry resultEntry) {
        redirectToLogin(resultEntry);
    }

    public void redirectToLogin(ResultEntry resultEntry) {
        Intent intent = new Intent();
        intent.putExtra("should_load_anim", true);
        LoginActivity.start(parent.activity, intent);
        parent.activity.finish();
    }
}
