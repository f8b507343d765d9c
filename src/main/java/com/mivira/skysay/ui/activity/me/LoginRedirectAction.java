/*
 * Rx success action that ignores the result and opens the login screen with should_load_anim set
 * to true. It then finishes the info screen, which removes it from the back stack.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Intent;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.ui.activity.LoginActivity;

/**
 * 返回登录界面的逻辑。
 */
class LoginRedirectAction implements rx.functions.Action1<ResultEntry> {
    final MeInfoActivity activity;

    LoginRedirectAction(MeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(ResultEntry resultEntry) {
        redirectToLogin(resultEntry);
    }

    public void redirectToLogin(ResultEntry resultEntry) {
        Intent intent = new Intent();
        intent.putExtra("should_load_anim", true);
        LoginActivity.start(activity, intent);
        activity.finish();
    }
}
