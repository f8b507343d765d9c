/*
 * RxJava map step that turns stored log records into one upload request. Each record's content is
 * parsed as LogEntity JSON, and the parsed entries are wrapped in LogRequestEntity.LogEntities.
 */
package com.mivira.skysay.service;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivira.appservice.entity.LogEntity;
import com.mivira.appservice.entity.LogStoreEntity;
import com.mivira.skysay.entity.LogRequestEntity;
import com.mivira.skysay.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传日志请求构造器.
 */
class LogRequestBuilder implements rx.functions.Func1<List<LogStoreEntity>, LogRequestEntity> {

    final MiviRaChatService service;

    LogRequestBuilder(MiviRaChatService service) {
        this.service = service;
    }

    @Override
    public LogRequestEntity call(List<LogStoreEntity> logAll) {
        return buildLogRequest(logAll);
    }

    /**
     * 根据日志生成上传日志请求参数.
     * @param logAll 全部日志
     * @return 请求参数
     */
    public LogRequestEntity buildLogRequest(List<LogStoreEntity> logAll) {
        List<LogEntity> reLoginLogs = new ArrayList<>();
        for (LogStoreEntity entity : logAll) {
            try {
                // A record whose content is not valid JSON is logged and skipped, so one bad
                // record does not fail the batch. The request can hold fewer entries than there
                // are stored records, or none at all.
                LogEntity logEntity = new Gson().fromJson(entity.getContent(), LogEntity.class);
                reLoginLogs.add(logEntity);
            } catch (JsonSyntaxException e) {
                LogUtil.e(MiviRaChatService.TAG, "UploadLog Build LogEntity Failed -> Error : " + e.getMessage());
            }
        }

        LogRequestEntity.LogEntities logEntities = new LogRequestEntity.LogEntities(reLoginLogs);
        return new LogRequestEntity(logEntities);
    }
}
