package com.mivira.skysay.base;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.b.b;

/**
 * Handles a finished crash-log upload by logging the server's error code; nothing further happens.
 */
class LogSuccessAction implements b<ResultEntry> {
    final CrashHandler crashHandler;
    LogSuccessAction(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void call(ResultEntry resultEntry) {
        LogUtil.info("UnCeHandler", "POST Exception Log -> Code :" + resultEntry.getResult().getErrorCode());

    }
}
