/*
 * Handles the reply to one login/logout log upload, where success is only logged. On failure,
 * after the base handling, the task's entity gets the current server time as its start time. It is
 * then appended as JSON to the list under AppConfig.loginLogName, the list that
 * ClearExceptionLogCallback clears.
 */
package com.mivira.skysay.utils;

import com.google.gson.Gson;
import com.mivira.appservice.util.AppConfig;
import com.mivira.skysay.api.LogResponseHandler;
import com.mivira.skysay.utils.log.LogUtil;
import com.mivira.spi.util.ServerTimeTask;

import org.apache.http.Header;
import org.json.JSONObject;

class SaveLoginLogCallback extends LogResponseHandler {
    final SaveLoginLogTask task;

    SaveLoginLogCallback(SaveLoginLogTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject body) {
        LogUtil.d(LogUploader.class.getSimpleName(), "ExceptionLogUploadSuccess!");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
        super.onFailure(statusCode, headers, body, error);
        // Mutates the task's shared entity, so its original start time is lost.
        task.logEntity.setStartTime(Long.toString(ServerTimeTask.currentTime()));
        // 调用异常，将登录登出日志对象到缓存列表中
        Gson gson = new Gson();
        PreferenceUtils.appendToList(AppConfig.loginLogName, gson.toJson(task.logEntity));
        LogUtil.d(LogUploader.class.getSimpleName(), "ExceptionLogUploadFail!");
    }
}
