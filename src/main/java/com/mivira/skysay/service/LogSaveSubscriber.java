/*
 * Rx subscriber at the end of the save-log chain. Each persisted LogStoreEntity is logged and
 * added to the service's logStore; errors are only logged, and completion does nothing.
 */
package com.mivira.skysay.service;

import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.skysay.utils.log.LogUtil;

import rx.Subscriber;

class LogSaveSubscriber extends Subscriber<LogStoreEntity> {

    final MiviRaChatService service;

    LogSaveSubscriber(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        LogUtil.e(MiviRaChatService.TAG, "SaveLog To Local Failed -> Error : " + e.getMessage());
    }

    @Override
    public void onNext(LogStoreEntity entity) {
        onLogSaved(entity);
    }

    /**
     * 本地保存日志成功的响应.
     * @param entity  持久化的日志
     */
    public void onLogSaved(LogStoreEntity entity) {
        LogUtil.e(MiviRaChatService.TAG, "SaveLog To Local Success -> Content : " + entity.getContent());
        // This reaches into MiviRaChatService.logStore directly, so that store must be set before
        // any log arrives.
        service.logStore.addLog(entity);
    }
}
