/*
 * Runnable that sends one LogEntity to the saveLoginLog endpoint as request parameters;
 * SaveLoginLogCallback gets this task so it can reach the entity when the call fails.
 */
package com.mivira.skysay.utils;

import com.mivira.appservice.entity.LogEntity;
import com.mivira.skysay.api.ApiClient;
import com.mivira.skysay.api.ApiParams;

final class SaveLoginLogTask implements Runnable {
    final LogEntity logEntity;

    /**
     * 构建保存登录登出日志任务
     * @param logEntity 日志对象
     */
    SaveLoginLogTask(LogEntity logEntity) {
        this.logEntity = logEntity;
    }

    @Override
    public void run() {
        ApiClient.getFromApiWithParams("/user/service/rest/sso/saveLoginLog", ApiParams.buildLogParams(logEntity),
                                       new SaveLoginLogCallback(this));
    }
}
