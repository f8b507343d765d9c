/*
 * The flatMap step of the crash-report chain: it turns each LogRequestEntity into the Observable
 * returned by LogApi.saveExceptionLog, so the request runs inside the chain on the IO scheduler
 * that CrashHandler subscribes on.
 */
package com.mivira.skysay.base;

import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.functions.Func1;
import rx.Observable;

class LogPostFunc implements Func1<LogRequestEntity, Observable<ResultEntry>> {

    final CrashHandler crashHandler;
    LogPostFunc(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }
    @Override
    public Observable<ResultEntry> call(LogRequestEntity logRequestEntity) {

        return postLog(logRequestEntity);
    }
    /**
     * A fresh service for AppConfig.logUrl is created on every call.
     */
    public Observable<ResultEntry> postLog(LogRequestEntity entity) {
        LogUtil.i("UnCeHandler", "POST Exception Log Start");
        LogApi logApi =  RetrofitFactory.createService(AppConfig.logUrl, LogApi.class);
        return logApi.saveExceptionLog(entity);
    }
}
