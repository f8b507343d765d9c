/*
 * Rx mapping function that turns each emitted Boolean into a request for the server system time,
 * made through a LogApi service created against the SSO base URL.
 */
package com.mivira.skysay.ui.activity;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.ResultEntry;

import rx.functions.Func1;

class GuideUserFunc implements Func1 {

    final GuideActivity guideActivity;

    GuideUserFunc(GuideActivity activity) {
        guideActivity = activity;
    }

    public Object call(Object obj) {
        return loadUserEntry((Boolean) obj);
    }

    public rx.Observable<ResultEntry> loadUserEntry(Boolean boolean1) {
        return RetrofitFactory.createService(AppConfig.ssoBaseUrl, LogApi.class).getSystemTime();
    }
}
