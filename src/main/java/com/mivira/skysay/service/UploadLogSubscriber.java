/*
 * Subscriber for a log-upload request. When the server answers, it takes the id of the last entry
 * in the uploaded list and asks the service's logStore to delete relogin-type logs before that id.
 * Errors are only logged, and nothing is deleted in that case.
 */
package com.mivira.skysay.service;

import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.skysay.entity.ResultEntry;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.List;

class UploadLogSubscriber extends rx.Subscriber<ResultEntry> {

    final MiviRaChatService service;
    final List logs;

    UploadLogSubscriber(MiviRaChatService service, List logs) {
        this.service = service;
        this.logs = logs;
    }

    @Override
    public void onNext(ResultEntry resultEntry) {
        onUploadLogSuccess(resultEntry);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil.e(MiviRaChatService.TAG, "UploadLog Failed -> Error : " + throwable.getMessage());
    }

    public void onUploadLogSuccess(ResultEntry resultEntry) {
        // The list's last element supplies the id used as the cut-off. logs must not be empty:
        // with size 0 the index is -1 and get throws.
        long logMaxId = ((LogStoreEntity)this.logs.get(logs.size() - 1)).getId();
        this.service.logStore.deleteLogsBefore(logMaxId, LogStoreEntity.LogType.LOG_RELOGIN);
        LogUtil.i(MiviRaChatService.TAG, "UploadLog Success -> Log MaxId : " + logMaxId);
    }
}
