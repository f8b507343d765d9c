/*
 * Error handler for BaseApp's offline-message chain. It logs the throwable's message under the
 * BaseApp tag and does nothing else.
 */
package com.mivira.skysay.base;

import com.mivira.skysay.utils.log.LogUtil;

import rx.functions.Action1;

class OfflineMsgErrorAction implements Action1<Throwable> {
    final BaseApp app;

    OfflineMsgErrorAction(BaseApp app) {
        this.app = app;
    }

    @Override
    public void call(Throwable e) {
        logError(e);
    }

    public void logError(Throwable e) {
        LogUtil.e("BaseApp", "OfflineMsgRequest Failed -> Error : " + e.getMessage());
    }
}
