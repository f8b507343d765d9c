/*
 * RxJava flatMap step that sends a built LogRequestEntity through a Retrofit LogApi for
 * AppConfig.logUrl and returns the response as an Observable.
 */
package com.mivira.skysay.service;

import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.List;

/**
 * 日志上传请求发起器.
 */
class LogUploader implements rx.functions.Func1<LogRequestEntity, rx.Observable<ResultEntry>> {

    final MiviRaChatService service;
    /**
     * The records the request was built from; only their count is read here, for the log line.
     */
    final List<LogStoreEntity> logs;

    LogUploader(MiviRaChatService service, List<LogStoreEntity> logs) {
        this.service = service;
        this.logs = logs;
    }

    @Override
    public rx.Observable<ResultEntry> call(LogRequestEntity request) {
        return uploadLog(request);
    }

    /**
     * 将日志的上传组织成Observable.
     * @param request 请求参数
     * @return Observable
     */
    public rx.Observable<ResultEntry> uploadLog(LogRequestEntity request) {
        LogUtil.i(MiviRaChatService.TAG, "UploadLog -> Logs Size : " + logs.size());
        String url = AppConfig.logUrl;
        // The API is obtained from RetrofitFactory on every call with the current
        // AppConfig.logUrl.
        LogApi api = RetrofitFactory.createService(url, LogApi.class);
        return api.saveReLoginLog(request);
    }
}
