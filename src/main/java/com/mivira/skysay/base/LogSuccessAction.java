/*
 * Success callback of the crash-report upload chain; it logs the server's error code, so the
 * ResultEntry must carry a non-null result.
 */
package com.mivira.skysay.base;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.functions.Action1;

class LogSuccessAction implements Action1<ResultEntry> {
    final CrashHandler crashHandler;
    LogSuccessAction(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void call(ResultEntry resultEntry) {
        LogUtil.i("UnCeHandler", "POST Exception Log -> Code :" + resultEntry.getResult().getErrorCode());

    }
}
