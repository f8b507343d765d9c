package com.mivira.skysay.base;

import com.mivira.skysay.utils.log.LogUtil;

import rx.b.b;

/**
 * Handles a failed crash-log upload by logging its message only; nothing is retried.
 */
class LogErrorAction implements b<Throwable> {
    final CrashHandler crashHandler;
    LogErrorAction(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }
    @Override
    public void call(Throwable throwable) {
        LogUtil.error("UnCeHandler", "POST Exception Log -> Error :" + throwable.getMessage());

    }
}
