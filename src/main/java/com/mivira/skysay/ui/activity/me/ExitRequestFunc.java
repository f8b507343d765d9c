/*
 * Maps each Boolean item of an RxJava chain to a request for the server's system time. The request
 * is built through RetrofitFactory against the SSO base URL, and the Boolean value itself is never
 * read.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.appservice.util.AppConfig;

/**
 * 创建退出请求的方法。
 */
class ExitRequestFunc implements rx.functions.Func1 {
    final MeInfoActivity activity;

    ExitRequestFunc(MeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        // The raw Func1 signature forces this cast, so any non-Boolean item throws
        // ClassCastException.
        return createRequest((Boolean) object);
    }

    public rx.Observable<ResultEntry> createRequest(Boolean aBoolean) {
        LogApi api = RetrofitFactory.createService(AppConfig.ssoBaseUrl, LogApi.class);
        return api.getSystemTime();
    }
}
