/*
 * RxJava filter that passes a batch of stored logs only when the list holds at least one entry.
 */
package com.mivira.skysay.service;

import com.mivira.appservice.entity.LogStoreEntity;

import java.util.List;

/**
 * 日志是否为空过滤器.
 */
class LogNotEmptyFilter implements rx.functions.Func1<List<LogStoreEntity>, Boolean> {

    final MiviRaChatService service;

    LogNotEmptyFilter(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public Boolean call(List<LogStoreEntity> logStoreEntities) {
        return hasLogs(logStoreEntities);
    }

    /**
     * 判断日志集合是否非空.
     * @param logStoreEntities 日志集合
     * @return 过滤条件
     */
    public Boolean hasLogs(List<LogStoreEntity> logStoreEntities) {
        // Null and empty lists both give false, so an empty batch stops here.
        return logStoreEntities != null && logStoreEntities.size() > 0;
    }
}
