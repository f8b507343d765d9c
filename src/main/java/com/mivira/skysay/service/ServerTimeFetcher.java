/*
 * Maps each connection-state value to a getSystemTime request, made through a Retrofit LogApi
 * service built against the SSO base URL. The incoming Boolean is not consulted. Any request error
 * is turned by EmptyResultOnError into a single empty ResultEntry, so the returned Observable does
 * not end with onError.
 */
package com.mivira.skysay.service;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.ResultEntry;

class ServerTimeFetcher implements rx.functions.Func1<Boolean, rx.Observable<ResultEntry>> {

    final MiviRaChatService service;

    ServerTimeFetcher(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public rx.Observable<ResultEntry> call(Boolean connectState) {
        return fetchServerTime(connectState);
    }

    public rx.Observable<ResultEntry> fetchServerTime(Boolean connectState) {
        return RetrofitFactory.createService(AppConfig.ssoBaseUrl, LogApi.class).getSystemTime().onErrorReturn(new EmptyResultOnError(this));
    }
}
