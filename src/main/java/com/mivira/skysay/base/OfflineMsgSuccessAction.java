/*
 * Success handler for BaseApp's offline-message chain. It logs the same line for any Boolean, so a
 * skipped query (false) is also logged as a success.
 */
package com.mivira.skysay.base;

import com.mivira.skysay.utils.log.LogUtil;

import rx.functions.Action1;

class OfflineMsgSuccessAction implements Action1<Boolean> {
    final BaseApp app;

    OfflineMsgSuccessAction(BaseApp app) {
        this.app = app;
    }

    @Override
    public void call(Boolean result) {
        logSuccess(result);
    }

    public void logSuccess(Boolean result) {
        LogUtil.i("BaseApp", "OfflineMsgRequest Success");
    }
}
