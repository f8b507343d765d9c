/*
 * Rx function that turns a crash message into a LogRequestEntity for upload. The incoming logs
 * string is ignored, and the message given at construction fills the request.
 */
package com.mivira.skysay.base;

import android.os.Build;

import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.skysay.utils.session.LoginSession;

import rx.functions.Func1;

class ExceptionLogRequestFunc implements Func1<String, LogRequestEntity> {
    final CrashHandler handler;
    final String message;

    ExceptionLogRequestFunc(CrashHandler handler, String message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public LogRequestEntity call(String logs) {
        return buildRequest(logs);
    }

    public LogRequestEntity buildRequest(String logs) {
        // The message is written through CrashHandler on every call, so applying the function
        // twice writes it twice.
        handler.writeLog(message);
        LogRequestEntity.ExceptionLogEntity logEntity = new LogRequestEntity.ExceptionLogEntity();
        // Along with the message, the request carries a fixed app version string, the device
        // model, the OS release and the account from LoginSession.
        logEntity.setAppVersion("3.1");
        logEntity.setPhoneType(Build.MODEL);
        logEntity.setVersion(Build.VERSION.RELEASE);
        logEntity.setMessage(message);
        logEntity.setUserName(LoginSession.getAccount());
        LogUtil.i("UnCeHandler", "Build requestEntity");
        return new LogRequestEntity(logEntity);
    }
}
