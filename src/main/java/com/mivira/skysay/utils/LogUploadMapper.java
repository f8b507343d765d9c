/*
 * Turns a list of message log entries into the upload request: it wraps the list in a
 * LogRequestEntity, creates the LogApi service for AppConfig.logUrl and returns the Observable
 * from saveAppMsgLog. It is the flatMap step of the chat log upload, so each list that reaches it
 * becomes one request.
 */
package com.mivira.skysay.utils;

import com.mivira.appservice.entity.MyLogEntry;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogApi;
import com.mivira.skysay.api.RetrofitFactory;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 上传日志映射与构造
 */
final class LogUploadMapper implements Func1<List<MyLogEntry>, Observable<ResultEntry>> {
    final String tag;

    LogUploadMapper(String tag){
        this.tag = tag;
    }

    @Override
    public Observable<ResultEntry> call(List<MyLogEntry> logList) {
        return buildLogRequest(logList);
    }

    public Observable<ResultEntry> buildLogRequest(List<MyLogEntry> logList) {

        LogUtil.d(tag,"UploadChatMsg -> MsgLog Size : "+logList.size());

        LogRequestEntity.AppMsgLogEntity logEntity = new LogRequestEntity.AppMsgLogEntity();
        logEntity.setMsgLogList(logList);
        LogRequestEntity entity = new LogRequestEntity(logEntity);

        // The service is created anew on every call.
        LogApi logApi = RetrofitFactory.createService(AppConfig.logUrl, LogApi.class);
        return logApi.saveAppMsgLog(entity);
    }
}
