/*
 * Rx mapping step that ignores its Boolean input. It returns an observable of the server system
 * time from the log API at the SSO base URL, so the chain continues with a ResultEntry.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;

class LaunchWebViewFriendsFunc implements rx.functions.Func1<Boolean, rx.Observable<ResultEntry>> {

    final LaunchWebViewActivity activity;

    LaunchWebViewFriendsFunc(LaunchWebViewActivity activity) {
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
