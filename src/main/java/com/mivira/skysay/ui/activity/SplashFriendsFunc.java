/*
 * Rx mapping step for the splash chain that drops its Boolean input. It switches to an observable
 * of the server system time, fetched through the log API at the SSO base URL.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;

class SplashFriendsFunc implements rx.functions.Func1<Boolean, rx.Observable<ResultEntry>> {

    final SplashActivity activity;

    SplashFriendsFunc(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public rx.Observable<ResultEntry> call(Boolean aBoolean) {
        return loadFriends(aBoolean);
    }

    public rx.Observable<ResultEntry> loadFriends(Boolean result) {
        return RetrofitFactory.createService(AppConfig.ssoBaseUrl, LogApi.class).getSystemTime();
    }
}
