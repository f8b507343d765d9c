/*
 * Final subscriber of the reconnect-log upload. It only logs: the response error code for each
 * result, a line on completion, and the message on error.
 */
package com.mivira.skysay.base;

import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import rx.Subscriber;

class ReconnectLogSubscriber extends Subscriber<ResultEntry> {
    final BaseApp app;

    ReconnectLogSubscriber(BaseApp app) {
        this.app = app;
    }

    @Override
    public void onCompleted() {
        LogUtil.i("BaseApp", "onCompleted()");
    }

    @Override
    public void onError(Throwable e) {
        // An error ends the chain here. The entries were already deleted by ReconnectLogBuildFunc,
        // so nothing is retried.
        LogUtil.e("BaseApp", "onError() : " + e.getMessage());
    }

    @Override
    public void onNext(ResultEntry resultEntry) {
        logResult(resultEntry);
    }

    public void logResult(ResultEntry resultEntry) {
        LogUtil.i("BaseApp", "onNext() -> Response Code : " + resultEntry.getResult().getErrorCode());
    }
}
