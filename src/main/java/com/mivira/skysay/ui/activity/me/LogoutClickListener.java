/*
 * Logs the user out on click: closes every activity on the app's stack, sets exit_server in
 * preferences and stops the chat service. It then ends the session with auto-login off and runs a
 * request whose outcome picks the next screen.
 */
package com.mivira.skysay.ui.activity.me;

import android.content.Intent;
import android.view.View;

import com.mivira.skysay.base.BaseApp;
import com.mivira.skysay.service.MiviRaChatService;
import com.mivira.skysay.ui.activity.IMMainActivity;
import com.mivira.skysay.utils.PreferenceUtils;
import com.mivira.skysay.utils.session.LoginSession;

/**
 * 点击登出按钮之后的逻辑。
 */
class LogoutClickListener implements View.OnClickListener {
    final MeSetActivity activity;

    /**
     * 创建一个点击登出的监听器。
     * @param activity 用户设置界面
     */
    LogoutClickListener(MeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BaseApp.getInstance().getActivityStack().finishAll();
        PreferenceUtils.putBoolean(activity, "exit_server", true);
        activity.stopService(new Intent(activity, MiviRaChatService.class));
        LoginSession.logout();
        LoginSession.setAutoLogin(activity, false);
        // The request runs on the io scheduler and results come back on the main thread.
        // LogoutSuccessHandler then opens login, and LogoutErrorHandler opens the launch notice
        // screen.
        activity.whitelistedWifiObservable(activity)
                .flatMap(new LogoutRequestFunc(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LogoutSuccessHandler(this), new LogoutErrorHandler(this));
    }
}
