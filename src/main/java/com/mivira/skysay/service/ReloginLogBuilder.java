/*
 * RxJava map step that builds a relogin log record. A LogEntity gets the account, message, error
 * code, device model, OS release, log type, a version label and the current date; it is serialized
 * as JSON into a LogStoreEntity of type LOG_RELOGIN.
 */
package com.mivira.skysay.service;

import android.os.Build;

import com.google.gson.Gson;
import com.mivira.appservice.entity.LogEntity;
import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.skysay.utils.DateUtils;
import com.mivira.skysay.utils.session.LoginSession;

/**
 * 日志构造器.
 */
class ReloginLogBuilder implements rx.functions.Func1<Boolean, LogStoreEntity> {

    final MiviRaChatService service;
    final String logMessage;
    final String errorCode;
    final int logType;

    ReloginLogBuilder(MiviRaChatService service, String logMessage, String errorCode, int logType) {
        this.service = service;
        this.logMessage = logMessage;
        this.errorCode = errorCode;
        this.logType = logType;
    }

    @Override
    public LogStoreEntity call(Boolean shouldUpload) {
        return buildReloginLog(shouldUpload);
    }

    /**
     * 构造重新登录日志的存储实体.
     *
     * @param shouldUpload 未使用
     * @return 日志存储实体
     */
    public LogStoreEntity buildReloginLog(Boolean shouldUpload) {
        LogEntity logEntity = new LogEntity();
        logEntity.setLoginname(LoginSession.getAccount());
        logEntity.setLogMsg(logMessage);
        logEntity.setErrorCode(errorCode);
        logEntity.setPhoneType(Build.MODEL);
        logEntity.setOsVersion(Build.VERSION.RELEASE);
        logEntity.setLogType(logType);
        // The version label is a fixed string rather than one read from the installed package.
        logEntity.setVersion("android_3.1");
        logEntity.setStartTime(DateUtils.getDate());

        LogStoreEntity saveEntity = new LogStoreEntity();
        saveEntity.setType(String.valueOf(LogStoreEntity.LogType.LOG_RELOGIN));
        // LogRequestBuilder parses this JSON back into a LogEntity before upload.
        saveEntity.setContent(new Gson().toJson(logEntity));
        return saveEntity;
    }
}
