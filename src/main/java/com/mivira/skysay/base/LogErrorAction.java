/*
 * Error callback of the crash-report upload chain, delivered on the main thread through
 * CrashHandler's observeOn; it logs the failure message.
 */
package com.mivira.skysay.base;

import com.mivira.skysay.utils.log.LogUtil;

import rx.functions.Action1;

class LogErrorAction implements Action1<Throwable> {
    final CrashHandler crashHandler;
    LogErrorAction(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }
    @Override
    public void call(Throwable throwable) {
        LogUtil.e("UnCeHandler", "POST Exception Log -> Error :" + throwable.getMessage());

    }
}
