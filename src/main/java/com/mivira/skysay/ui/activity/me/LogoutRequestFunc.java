/*
 * flatMap step of the logout chain. It turns the Boolean from the wifi observable into a
 * system-time request built by RetrofitFactory on the SSO base URL; the Boolean is never read.
 */
package com.mivira.skysay.ui.activity.me;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.ResultEntry;

/**
 * 注销账号调用接口。
 */
class LogoutRequestFunc implements rx.functions.Func1 {
    final LogoutClickListener parent;

    LogoutRequestFunc(LogoutClickListener parent) {
        this.parent = parent;
    }

    @Override
    public Object call(Object object) {
        return createRequest((Boolean)object);
    }

    public rx.Observable<ResultEntry> createRequest(Boolean aBoolean) {
        LogApi api = RetrofitFactory.createService(AppConfig.ssoBaseUrl, LogApi.class);
        return api.getSystemTime();
    }
}
