/*
 * Rx flatMap step that wraps a ReconnectLog in a LogRequestEntity. It returns the Retrofit
 * observable that posts it through LogApi.saveReconnectLog to AppConfig.logUrl, and the response
 * flows on to ReconnectLogSubscriber.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.Observable;
import rx.functions.Func1;

class ReconnectLogUploadFunc implements Func1<LogRequestEntity.ReconnectLog, Observable<ResultEntry>> {
    final BaseApp app;

    ReconnectLogUploadFunc(BaseApp app) {
        this.app = app;
    }

    @Override
    public Observable<ResultEntry> call(LogRequestEntity.ReconnectLog reconnectLog) {
        return uploadReconnectLog(reconnectLog);
    }

    public Observable<ResultEntry> uploadReconnectLog(LogRequestEntity.ReconnectLog reconnectLog) {
        LogRequestEntity logRequest = new LogRequestEntity(reconnectLog);
        LogUtil.i("BaseApp", "UpLoad ReconnectLog");
        // A new service is created on every call, and the request is sent when the returned
        // observable is subscribed.
        return RetrofitFactory
                .createService(AppConfig.logUrl, LogApi.class)
                .saveReconnectLog(logRequest);
    }
}
